/*
 * Builds a gateway row in code: a name label anchored to the parent's start edge, a selection
 * image and a DTC-count badge each centered on a position-holder view placed relative to that
 * label, and a short line running from the label's end edge. setGateway binds a SystemInfo, shows
 * its short name and stores it as the label's tag. Clicks on the label or the selection image go
 * to the listener together with the bound system, and are dropped until both a listener and a
 * system are set. Scanning and DTC updates take effect only when the given index matches the bound
 * system's index, or, for DTC, when the index is null.
 */
package com.jaltanex.diag.diagview.system_top;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.diag.tablet_view.R;
import com.jaltanex.diag.widget.IPositionHolder;

public class SystemTopGatewayView extends SystemTopSystemItemView implements IPositionHolder, View.OnClickListener {

    /**
     * Generated once when the class loads and shared by every instance. Within one row each ID
     * sits on a single child, serving both as a constraint target and as the key onClick uses to
     * tell the two clickable children apart.
     */
    private static final int VIEW_ID_GATEWAY_NAME_TEXT = View.generateViewId();
    private static final int VIEW_ID_GATEWAY_SELECTION = View.generateViewId();

    private SystemLeavesNameView gateWayNameTextView;   // 网关名字tv，点击进入详情
    private TextView dtcStateText;
    private ImageView gateWaySelectView;                // 网关选择iv，和名字链接，点击设置选择状态

    private SystemInfo gatewaySystem;

    private SystemTopInfoView.OnSystemLeavesClickListener onSystemLeavesClickListener;

    public SystemTopGatewayView(Context context) {
        this(context, null);
    }

    public SystemTopGatewayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemTopGatewayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs, defStyleAttr);
        // initView runs after the superclass constructor returns, so the child fields are null
        // during that constructor and non-null for every call made on a finished instance.
        initView();
    }

    @Override
    protected SystemLeavesNameView getNameTextView() {
        // Returns the label created in addGatewayNameView, so superclass code works on this row's
        // own label.
        return gateWayNameTextView;
    }

    @Override
    protected TextView getDtcStateText() {
        return dtcStateText;
    }

    @Override
    protected String getNormalName() {
        // Gives "" when no gateway is bound, the same text setGateway shows for null.
        if (gatewaySystem == null) {
            return "";
        }
        return gatewaySystem.getShort_name();
    }

    private void initData(Context context, AttributeSet attrs, int defStyle) {

    }

    private void initView() {
        // The name label is added first. The other three calls all position themselves relative to
        // its ID.
        addGatewayNameView();
        addGateWaySelectView();
        addDtcStateText();
        addConnectorSpaceLine();
    }

    private void addGatewayNameView() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                getDimen(R.dimen.dp_140),
                getDimen(R.dimen.dp_56)
        );
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        gateWayNameTextView = new SystemLeavesNameView(getContext());
        gateWayNameTextView.setId(VIEW_ID_GATEWAY_NAME_TEXT);
        // A size of 24 in raw pixels, so the text does not scale with screen density or the user's
        // font size.
        gateWayNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        // Label clicks go to onClick, which forwards them as a detail click when the label's ID
        // matches.
        gateWayNameTextView.setOnClickListener(this);
        addView(gateWayNameTextView, layoutParams);
    }

    private void addGateWaySelectView() {
        // addPositionHolder places a holder view relative to the name label using argument 3. The
        // image is then centered on that holder by tying all four of its edges to it.
        View selectPositionView = addPositionHolder(this, VIEW_ID_GATEWAY_NAME_TEXT, 3);

        int selectionImageViewSize = getDimen(R.dimen.system_top_leaves_selection_view_size);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(selectionImageViewSize, selectionImageViewSize);
        layoutParams.startToStart = selectPositionView.getId();
        layoutParams.endToEnd = selectPositionView.getId();
        layoutParams.topToTop = selectPositionView.getId();
        layoutParams.bottomToBottom = selectPositionView.getId();
        gateWaySelectView = new ImageView(getContext());
        gateWaySelectView.setId(VIEW_ID_GATEWAY_SELECTION);
        int selectionPadding = getDimen(R.dimen.system_top_leaves_selection_view_padding);
        // Equal padding on all sides draws the image smaller inside the fixed square, while the
        // whole square still takes clicks.
        gateWaySelectView.setPadding(selectionPadding, selectionPadding, selectionPadding, selectionPadding);
        gateWaySelectView.setOnClickListener(this);
        gateWaySelectView.setImageResource(R.drawable.system_top_leaves_selection_img);
        addView(gateWaySelectView, layoutParams);
    }

    private void addDtcStateText() {
        // Same holder-and-center pattern as the selection image, using argument 4 for the badge.
        View dtcStatePositionView = addPositionHolder(this, VIEW_ID_GATEWAY_NAME_TEXT, 4);

        int selectionImageViewSize = getDimen(R.dimen.system_top_leaves_dtc_text_view_size);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(selectionImageViewSize, selectionImageViewSize);
        layoutParams.startToStart = dtcStatePositionView.getId();
        layoutParams.endToEnd = dtcStatePositionView.getId();
        layoutParams.topToTop = dtcStatePositionView.getId();
        layoutParams.bottomToBottom = dtcStatePositionView.getId();
        dtcStateText = new TextView(getContext());
        dtcStateText.setTextColor(0xFFFFFFFF);
        dtcStateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
        dtcStateText.setBackgroundResource(R.drawable.top_system_dtc_count_text_bg);
        // INVISIBLE rather than GONE, so the badge keeps its slot in the layout while hidden.
        dtcStateText.setVisibility(View.INVISIBLE);
        dtcStateText.setGravity(Gravity.CENTER);
        addView(dtcStateText, layoutParams);
    }

    private void addConnectorSpaceLine() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(getDimen(R.dimen.dp_40), getDimen(R.dimen.system_top_info_line_width));
        // The line starts at the name label's end edge and is centered vertically in the parent.
        // Its width is dp_40 and its height is the line-width dimension.
        layoutParams.startToEnd = VIEW_ID_GATEWAY_NAME_TEXT;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        View line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.system_top_classic_line_color));
        addView(line, layoutParams);
    }

    public void setGateway(SystemInfo gatewaySystem) {
        this.gatewaySystem = gatewaySystem;
        // The tag holds the same SystemInfo, or null, so code holding only the view can reach the
        // bound system.
        gateWayNameTextView.setTag(gatewaySystem);
        // A null system clears the label to an empty string.
        gateWayNameTextView.setText(gatewaySystem == null ? "" : gatewaySystem.getShort_name());
    }

    public void setSelectMode(boolean selectMode) {
        // GONE takes the image out of layout entirely. Its holder view stays in place.
        gateWaySelectView.setVisibility(selectMode ? VISIBLE : GONE);
    }

    public void setSelection(int ind, boolean selected) {
        // Only acts when the index matches the bound system. For example, with ind 5 bound,
        // setSelection(7, true) changes nothing, and with no gateway bound every call is ignored.
        if (gatewaySystem != null && ind == gatewaySystem.getInd()) {
            gateWaySelectView.setSelected(selected);
        }
    }

    public void setSelection(boolean selected) {
        // Sets the state without checking which system is bound.
        this.gateWaySelectView.setSelected(selected);
    }

    public SystemTopGatewayView setOnSystemLeavesClickListener(SystemTopInfoView.OnSystemLeavesClickListener onSystemLeavesClickListener) {
        this.onSystemLeavesClickListener = onSystemLeavesClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both must be set. A click that arrives before setGateway or before a listener is
        // registered does nothing.
        if (onSystemLeavesClickListener != null && gatewaySystem != null) {
            int id = v.getId();
            if (id == VIEW_ID_GATEWAY_NAME_TEXT) {
                onSystemLeavesClickListener.onSystemLeavesClick(gatewaySystem);
            } else if (id == VIEW_ID_GATEWAY_SELECTION) {
                onSystemLeavesClickListener.onSystemLeavesSelectClick(gatewaySystem);
            }
        }
    }

    // 更新系统的扫描状态
    public boolean setScanningState(Integer ind, boolean isScanning) {
        // Returns true only when this row took the update, so a caller can stop once a row has
        // matched.
        if (gatewaySystem != null && gatewaySystem.getInd() == ind) {
            setScanningState(isScanning);
            return true;
        }
        return false;
    }

    // 更新系统的DTC状态，ind=null意味着更新所有的系统状态
    public boolean setDtcState(Integer ind, Integer dtcState) {
        // A null ind applies the state to this row unconditionally, even when no gateway is bound,
        // and still returns true.
        if (ind == null || (gatewaySystem != null && gatewaySystem.getInd() == ind)) {
            setDtcState(dtcState);
            return true;
        }
        return false;
    }

    public Integer getSystemInd() {
        // Null when no gateway is bound, so callers must check before unboxing.
        return gatewaySystem == null ? null : gatewaySystem.getInd();
    }
}
