// Stand-in for AE2 rv3-beta-6's IItemList: a list that merges equal items.
package appeng.api.storage.data;

public interface IItemList<T> extends Iterable<T> {
    void add(T stack);
}
