/*
 * Lets a diag view add a 1 x 1 px placeholder View to a ConstraintLayout, pinned to edges of an
 * anchor view, so other views can be constrained to that point.
 */
package com.jaltanex.diag.widget;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public interface IPositionHolder extends IDiagView{
    /**
     * Position codes for addPositionHolder; each names the anchor corner or edge midpoint the
     * placeholder sits on.
     */
    int LEFT_TOP = 1;
    int LEFT_BOTTOM = 2;
    int RIGHT_TOP = 3;
    int RIGHT_BOTTOM = 4;
    int LEFT_CENTER = 5;
    int RIGHT_CENTER = 6;
    int TOP_CENTER = 7;
    int BOTTOM_CENTER = 8;

    default View addPositionHolder(ConstraintLayout parentLayout, int anchorId, int position){
        View holder = new View(getContext());
        // A generated id lets other views reference the placeholder in their own constraints.
        holder.setId(View.generateViewId());
        parentLayout.addView(holder, createPositionHolderLayoutParam(anchorId, position));
        return holder;
    }

    /**
     * Each position ties the matching edges to the anchor; tying both opposite edges, as
     * LEFT_CENTER does with top and bottom, centers the placeholder on that axis, midway between
     * the anchor's top and bottom. A position outside 1 to 8 returns params with no constraints.
     */
    default ConstraintLayout.LayoutParams createPositionHolderLayoutParam(int anchorId, int position){
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(1, 1);
        switch (position){
            case LEFT_TOP:{
                params.startToStart = anchorId;
                params.topToTop = anchorId;
            }
            break;
            case LEFT_BOTTOM:{
                params.startToStart = anchorId;
                params.bottomToBottom = anchorId;
            }
            break;
            case RIGHT_TOP:{
                params.endToEnd = anchorId;
                params.topToTop = anchorId;
            }
            break;
            case RIGHT_BOTTOM:{
                params.endToEnd = anchorId;
                params.bottomToBottom = anchorId;
            }
            break;
            case LEFT_CENTER:{
                params.startToStart = anchorId;
                params.topToTop = anchorId;
                params.bottomToBottom = anchorId;
            }
            break;
            case RIGHT_CENTER:{
                params.endToEnd = anchorId;
                params.topToTop = anchorId;
                params.bottomToBottom = anchorId;
            }
            break;
            case TOP_CENTER:{
                params.startToStart = anchorId;
                params.endToEnd = anchorId;
                params.topToTop = anchorId;
            }
            break;
            case BOTTOM_CENTER:{
                params.startToStart = anchorId;
                params.endToEnd = anchorId;
                params.bottomToBottom = anchorId;
            }
            break;
        }
        return params;
    }
}
