package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import speed.booster.fast.cleaner.battery.saver.security.R;

public final class PopupHolder {
	public Context context;
	public PopupWindow popup;

	/**
	 * view must contain tipsText. Its tag receives the white_list_tips string id, and the
	 * popup wraps view at its content size.
	 */
	public PopupHolder(Context context, View view) {
		this.context = context;
		View tipsView = view.findViewById(R.id.tipsText);
		tipsView.setTag(Integer.valueOf(R.string.white_list_tips));
		this.popup = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popup.setBackgroundDrawable(new BitmapDrawable());
	}
}
