package edu.ralriria.android.widget.recyclerview.item;

import edu.ralriria.android.common.R;

/**
 * The single row that stands for a failed (state 0) or empty (state 1) list. A click on it is
 * reported as RecyclerViewEventListener.onErrorClick.
 */
public class ErrorItem extends BaseItem {
    /**
     * Values of the state argument; only STATE_EMPTY makes isEmpty true.
     */
    private static final int STATE_ERROR = 0;
    private static final int STATE_EMPTY = 1;

    private int state;
    /**
     * Null shows the state's default text.
     */
    private String txt;

    public ErrorItem() {
        this(STATE_ERROR);
    }

    public ErrorItem(int state) {
        this.state = state;
    }

    @Override
    public int getLayout() {
        return R.layout.multitype_adapter_item_error;
    }

    /**
     * notifyChange makes the bound layout re-read every property, so the new state shows at once.
     */
    public void setState(int state) {
        this.state = state;
        notifyChange();
    }

    public void setTxt(String txt) {
        this.txt = txt;
        notifyChange();
    }

    public String getTxt() {
        return txt;
    }

    /**
     * Any state other than 1 counts as a failed load.
     */
    public boolean isEmpty() {
        return state == STATE_EMPTY;
    }
}
