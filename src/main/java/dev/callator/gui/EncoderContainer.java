package dev.callator.gui;

import appeng.api.config.SecurityPermissions;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;

import dev.callator.core.FMAvaritiaCompat;
import dev.callator.network.CatalogPage;
import dev.callator.network.CatalogSnapshot;
import dev.callator.network.EncoderNetwork;
import dev.callator.network.EncoderRequest;
import dev.callator.tile.EncoderTile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;

public final class EncoderContainer extends Container {
    public final EncoderTile tile;
    private CatalogSnapshot catalog = new CatalogSnapshot();
    private int catalogRevision;
    /**
     * MIN_VALUE marks "never requested", so the first request is not throttled and now minus it is
     * never computed.
     */
    private long lastCatalog = Long.MIN_VALUE, lastRecipe = Long.MIN_VALUE;
    public EncoderContainer(InventoryPlayer playerInventory, EncoderTile tile) {
        this.tile = tile;
        // The preview is built only server side, with the opener pushed so the player-taking
        // recipe lookup gets a player.
        if (tile.func_145831_w()!=null && !tile.func_145831_w().field_72995_K) { FMAvaritiaCompat.pushInv(playerInventory); tile.refreshPreview(); FMAvaritiaCompat.pop(); }
        // Slots 0-80 are the ghost grid, 81 and 82 hold real items, and 83 is a ghost. The
        // player's 36 slots follow as 84-119, main rows first, then the hotbar.
        for (int y=0;y<9;y++) for (int x=0;x<9;x++) func_75146_a(new GhostSlot(tile,y*9+x,8+x*18,18+y*18));
        func_75146_a(new Slot(tile,81,188,36){public boolean func_75214_a(ItemStack s){return tile.func_94041_b(81,s);}});
        func_75146_a(new Slot(tile,82,188,90){public boolean func_75214_a(ItemStack s){return tile.func_94041_b(82,s);}});
        func_75146_a(new GhostSlot(tile,83,188,144)); playerSlots(playerInventory,8,204);
    }
    private void playerSlots(InventoryPlayer p, int ox, int y){for(int r=0;r<3;r++)for(int c=0;c<9;c++)func_75146_a(new Slot(p,9+c+r*9,ox+c*18,y+r*18));for(int c=0;c<9;c++)func_75146_a(new Slot(p,c,ox+c*18,y+58));}
    public boolean func_75145_c(EntityPlayer p){return tile.func_70300_a(p)&&tile.canConfigure(p);}
    public void handleRequest(EntityPlayerMP p, EncoderRequest r) {
        FMAvaritiaCompat.push(p); long now=p.field_70170_p.func_82737_E();
        // Catalog requests are limited to one per 20 ticks. The revision bump invalidates picks
        // from older catalogs. Status is 0 with no monitor, 2 without extract permission, 1 for a
        // full catalog and 3 for a limited one. Pages hold 32 entries, and max(1, total) still
        // sends one empty page, so 70 items become pages at 0, 32 and 64.
        if(r.action==0){if(lastCatalog!=Long.MIN_VALUE&&now-lastCatalog<20){FMAvaritiaCompat.pop();return;}lastCatalog=now;catalogRevision++;catalog=new CatalogSnapshot();int status=0;IMEMonitor<IAEItemStack> m=tile.getItemMonitor();if(m!=null){if(!tile.hasPermission(p,SecurityPermissions.EXTRACT))status=2;else{catalog=CatalogSnapshot.capture(m.getStorageList());status=catalog.limited?3:1;}}int total=catalog.items.size();for(int start=0;start<Math.max(1,total);start+=32){int n=Math.min(32,total-start);ItemStack[] items=new ItemStack[n];long[] amounts=new long[n];for(int i=0;i<n;i++){items[i]=catalog.items.get(start+i);amounts[i]=catalog.amounts.get(start+i);}EncoderNetwork.channel.sendTo(new CatalogPage(field_75152_c,catalogRevision,start,total,status,items,amounts),p);}}
        else if(r.action==1){if(r.revision==catalogRevision&&r.entry>=0&&r.entry<catalog.items.size()&&r.slot>=0&&r.slot<81&&tile.isNetworkActive()&&tile.hasPermission(p,SecurityPermissions.EXTRACT))tile.setGhost(r.slot,catalog.items.get(r.entry));}
        else if(r.action==2){if(lastRecipe!=Long.MIN_VALUE&&now-lastRecipe<4){FMAvaritiaCompat.pop();return;}lastRecipe=now;if(!tile.applyRecipe(r.recipe))p.func_145747_a(new ChatComponentTranslation("callator.transfer_failed"));}
        // Early returns above pop the player themselves.
        func_75142_b(); FMAvaritiaCompat.pop();
    }
    /**
     * Buttons act only server side: 0 encodes, 1 clears the ghosts, 2 loads a pattern.
     */
    public boolean func_75140_a(EntityPlayer p,int b){FMAvaritiaCompat.push(p);if(!func_75145_c(p)||p.field_70170_p.field_72995_K){FMAvaritiaCompat.pop();return false;}if(b==0){boolean ok=tile.encode();FMAvaritiaCompat.pop();return ok;}if(b==1){tile.clearGhosts();FMAvaritiaCompat.pop();return true;}if(b==2){tile.loadPattern();FMAvaritiaCompat.pop();return true;}FMAvaritiaCompat.pop();return false;}
    /**
     * Grid clicks never move items. A plain left click copies the cursor stack and a right click
     * clears the slot. Slot 83 ignores clicks.
     */
    public ItemStack func_75144_a(int s,int b,int k,EntityPlayer p){FMAvaritiaCompat.push(p);if(!func_75145_c(p)){FMAvaritiaCompat.pop();return null;}if(s>=0&&s<81){if(k==0&&(b==0||b==1))tile.setGhost(s,b==1?null:p.field_71071_by.func_70445_o());FMAvaritiaCompat.pop();return null;}if(s==83){FMAvaritiaCompat.pop();return null;}ItemStack r=super.func_75144_a(s,b,k,p);FMAvaritiaCompat.pop();return r;}
    /**
     * Both checks reject ghost slots.
     */
    public boolean func_94531_b(Slot s){return !(s instanceof GhostSlot);} public boolean func_94530_a(ItemStack i,Slot s){return !(s instanceof GhostSlot);}
    /**
     * Shift-click: ghosts and bad indices do nothing, and slots 81-82 go to the player inventory
     * (84 up to 120 exclusive). Player items go to 81 or 82 only if the tile accepts them there.
     * The copy returned is the stack before moving.
     */
    public ItemStack func_82846_b(EntityPlayer p,int i){FMAvaritiaCompat.push(p);if(i<81||i==83||i>=field_75151_b.size()){FMAvaritiaCompat.pop();return null;}Slot s=(Slot)field_75151_b.get(i);if(!s.func_75216_d()){FMAvaritiaCompat.pop();return null;}ItemStack c=s.func_75211_c().func_77946_l();if(i<84){if(!func_75135_a(s.func_75211_c(),84,120,true)){FMAvaritiaCompat.pop();return null;}}else if(tile.func_94041_b(81,s.func_75211_c())){if(!func_75135_a(s.func_75211_c(),81,82,false)){FMAvaritiaCompat.pop();return null;}}else if(tile.func_94041_b(82,s.func_75211_c())){if(!func_75135_a(s.func_75211_c(),82,83,false)){FMAvaritiaCompat.pop();return null;}}else{FMAvaritiaCompat.pop();return null;}if(s.func_75211_c().field_77994_a<=0)s.func_75215_d(null);else s.func_75218_e();FMAvaritiaCompat.pop();return c;}

    /**
     * Ghost slots accept nothing and cannot be taken from.
     */
    static final class GhostSlot extends Slot { GhostSlot(IInventory i,int j,int x,int y){super(i,j,x,y);} public boolean func_75214_a(ItemStack s){return false;} public boolean func_82869_a(EntityPlayer p){return false;} }
}
