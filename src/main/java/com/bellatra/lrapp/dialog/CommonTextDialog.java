/*
 * A full-width information dialog showing a title and a message, with a close button and an
 * optional tappable dealer-name line that forwards taps to OnCallClick. All values come from the
 * constructor and are applied once in onCreate.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellatra.lrapp.R;

public class CommonTextDialog extends Dialog {
   private TextView tvTitle, tvContent,tvSubmit,tvDealerName;
   private Context context;
   private String dealPhoneNo;
   private String content;
   private String title;
   private String dealerName;
   private OnCallClick onCallClick;

   /**
    * Leaves dealerName and onCallClick null, so the dealer line keeps the visibility it has in the
    * layout and has no click handler.
    */
   public CommonTextDialog(Context context, int themeResId,String title, String content) {
      super(context, themeResId);
      this.context = context;
      this.title = title;
      this.content = content;

   }

   public CommonTextDialog(Context context, int themeResId,String title, String content,
                           String dealerName,OnCallClick onCallClick) {
      super(context, themeResId);
      this.title = title;
      this.context = context;
      this.content = content;
      this.dealerName = dealerName;
      this.onCallClick = onCallClick;

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_commom_text);
      // Unlike the permission-style dialogs, a tap outside closes this one.
      setCanceledOnTouchOutside(true);
      Window dialogWindow = getWindow();
      // Clearing the decor padding and setting MATCH_PARENT width let the content span the full
      // screen width, while the height follows the content.
      dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(lp);
      initView();
   }
   private void initView() {
      tvTitle = findViewById(R.id.title);
      tvContent = findViewById(R.id.tv_content);
      tvTitle.setText(title);
      tvContent.setText(content);
      tvDealerName = findViewById(R.id.tv_call_dealer);
      // The dealer line is shown and made clickable only when a non-empty name was given. Tapping
      // it calls onCallClick but leaves the dialog open.
      if (!TextUtils.isEmpty(dealerName)) {
         tvDealerName.setVisibility(View.VISIBLE);
         tvDealerName.setText(dealerName);
         tvDealerName.setOnClickListener(view -> {
            onCallClick.OnClick();
         });
      }
      tvSubmit = findViewById(R.id.submit);
      // The submit view only closes the dialog and reports nothing to the caller.
      tvSubmit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            dismiss();
         }
      });
   }
   public interface OnCallClick{
      void OnClick();
   }
}
