/*
 * Shows a grid menu in a popup window placed below a reference view, as soon as the constructor
 * runs. The constructor inflates the subclass layout, gives the list a grid layout manager and
 * lets setView fill it, then sizes, configures and shows the window. Item views should carry their
 * index and object as tags and use this menu as click listener, so onClick can close the menu and
 * hand both to the Listener. A touch-down outside the content closes the menu, and each close
 * reaches Listener.onDismiss.
 */
package com.jaltanex.popmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BasePopMenu extends PopupWindow implements PopupWindow.OnDismissListener,
        View.OnClickListener, View.OnTouchListener {
    protected Activity activity;
    protected View referenceView;
    protected List<?> items;
    protected int gridRowItemCount;
    protected View popView;
    private final Listener listener;
    protected RecyclerView dropMenuList;

    public BasePopMenu(Activity activity, View referenceView, List<?> items,
                       int gridRowItemCount, Listener listener) {
        this.listener = listener;
        this.activity = activity;
        this.referenceView = referenceView;
        this.items = items;
        this.gridRowItemCount = gridRowItemCount;

        // getLayoutId and setView run inside this superclass constructor, so fields a subclass
        // assigns in its own constructor or initializers are still unset; they may rely only on
        // the fields set above.
        popView = View.inflate(activity, getLayoutId(), null);
        dropMenuList = popView.findViewById(getPopMenuListViewId());
        // gridRowItemCount becomes the span count, so it must be at least 1; GridLayoutManager
        // rejects smaller values.
        dropMenuList.setLayoutManager(new GridLayoutManager(activity, gridRowItemCount));
        setView();

        setContentView(popView);

        setSize();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(this);
        interceptTouchEvent();
        // setLocation shows the window, so all configuration comes first; update then applies it
        // to the shown window.
        setLocation();
        update();
    }

    protected abstract int getLayoutId();

    protected abstract void setView();

    protected int getPopMenuListViewId() {
        return R.id.pop_menu_list;
    }

    protected int getItemIndexTagId() {
        return R.id.list_item_index;
    }

    protected int getItemObjectTagId() {
        return R.id.list_item_object;
    }

    protected void setLocation() {
        int[] location = new int[2];
        referenceView.getLocationOnScreen(location);
        // Puts the popup's top-left corner at the reference view's bottom-left on screen; a view
        // at (40, 200) with height 60 gives (40, 260).
        showAtLocation(referenceView, Gravity.NO_GRAVITY, location[0], location[1] + referenceView.getHeight());
    }

    protected boolean touchIntercept() {
        return true;
    }

    protected void interceptTouchEvent() {
        if (touchIntercept()) {
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setTouchInterceptor(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isInsidePopup(event)) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    protected void setSize() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override//每个item的点击事件
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // The index tag must hold an Integer, since it is unboxed to int; dismiss runs first
            // so the menu is closed before the listener gets the choice.
            listener.onItemClick(this, (Integer) v.getTag(getItemIndexTagId()), v.getTag(getItemObjectTagId()));
        }
    }

    protected boolean isInsidePopup(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        return isInsidePopup(ev.getRawX(), ev.getRawY());
    }

    protected boolean isInsidePopup(float x, float y) {
        if (this.getContentView() == null) {
            return false;
        }
        View curView = this.getContentView();
        int[] location = new int[2];
        curView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + curView.getWidth();
        int bottom = top + curView.getHeight();

        // Edges count as inside; content at (40, 260) sized 300 by 500 covers x 40 to 340 and y
        // 260 to 760, so a touch at (350, 300) is outside and dismisses.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public interface Listener {

        void onItemClick(BasePopMenu menu, int position, Object obj);

        void onDismiss();
    }

    /**
     * Returns null so a caller can close and clear its reference in one step, as in pop =
     * disPop(pop).
     */
    public static BasePopMenu disPop(BasePopMenu pop){
        if (pop != null){
            pop.dismiss();
        }
        return null;
    }
}
