package lib.base.app.widget.touch;

/** Drag and swipe hooks of a RecyclerView adapter. */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    default void onItemDismiss(int position) {
    }

    default void onItemSelect(int position) {
    }
}
