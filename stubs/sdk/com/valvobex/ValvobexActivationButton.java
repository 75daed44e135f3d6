/*
 * Stand-in for the Valvobex SDK's activation button, which can't be had here: a plain button with
 * a word on it that opens the sidebar.
 */
package com.valvobex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ValvobexActivationButton extends Button {

	public ValvobexActivationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Valvobex");
	}

	public void setValvobex(final Valvobex valvobex) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				valvobex.openSidebar();
			}
		});
	}
}
