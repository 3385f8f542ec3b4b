/*
 * Text view whose typeface comes from an integer font id, read from the FontTextView attributes at
 * inflation or passed to setFont later; only ids above zero are looked up in TypefaceCache.
 */
package com.prilador.redpacket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jj.battery.followspot.R;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        this(context,null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.FontTextView);
        // Reads index 0 of the styleable array; a missing attribute yields 0, which setFont treats
        // as keeping the default typeface.
        int fontId = a.getInteger(0,0);
        a.recycle();
        setFont(context,fontId);
    }

    public void setFont(Context context,int fontId){
        if (fontId > 0){
            Typeface typeface = TypefaceCache.getTypeFace(context,fontId);
            if (typeface != null){
                setTypeface(typeface);
            }
        }
    }
}
