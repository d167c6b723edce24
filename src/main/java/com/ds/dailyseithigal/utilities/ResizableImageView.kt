package com.ds.dailyseithigal.utilities

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView that takes the width it is given and a height that keeps its drawable's aspect
 * ratio.
 */
class ResizableImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        if (image == null || image.intrinsicWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
    }
}
