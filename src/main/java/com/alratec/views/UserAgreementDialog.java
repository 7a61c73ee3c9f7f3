/*
 * A modal dialog with a title, body text, a checkbox, three link text views and a next button. The
 * constructor inflates the layout without a title bar and blocks dismissal by outside touches. It
 * starts with the box unchecked and next disabled. Clicking the checkbox enables next only while
 * the box is checked. Callers set the title and text, then attach their own handlers to the next
 * button and links through the getters.
 */
package com.alratec.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lenovo.octopus.utility.R;

public class UserAgreementDialog extends Dialog implements View.OnClickListener {

    TextView twoButtonText;
    TextView twoButtonTitle;
    CheckBox twoButtonCb;
    Button twoButtonNext;
    TextView twoButtonTextLink;
    TextView twoButtonTextLink2;
    TextView twoButtonTextLink3;
    /**
     * Each call builds a new dialog; no instance is kept or shared.
     */
    public static UserAgreementDialog getInstance(Context context,
                                         int theme) {
        return new UserAgreementDialog(context, theme);
    }

    public UserAgreementDialog(Context context, int theme) {
        super(context, theme);

        // Window features must be requested before any content is set, or Android throws, so this
        // precedes setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.user_agreement_dialog, null);
        this.setContentView(mView);
        this.setCanceledOnTouchOutside(false);
        // Lookups go through the dialog's window, which works only after setContentView.
        twoButtonText = (TextView)findViewById( R.id.twoButtonText );
        twoButtonTitle = (TextView)findViewById( R.id.twoButtonTitle );
        twoButtonCb = (CheckBox)findViewById( R.id.twoButtonCb );
        twoButtonTextLink = (TextView)findViewById( R.id.twoButtonTextLink );
        twoButtonTextLink2 = (TextView)findViewById( R.id.twoButtonTextLink2 );
        twoButtonTextLink3 = (TextView)findViewById( R.id.twoButtonTextLink3 );
        twoButtonNext = (Button)findViewById( R.id.twoButtonNext );
        twoButtonCb.setChecked(false);
        twoButtonNext.setEnabled(false);
        // A click listener rather than a checked-change listener, so calling setChecked from code
        // does not update the next button.
        twoButtonCb.setOnClickListener(this);
    }

    public void setTitle(String msg) {
        twoButtonTitle.setText(msg);
    }
    public void setContent(String msg) {
        twoButtonText.setText(msg);
    }
    public Button getTwoButtonNext(){
        return twoButtonNext;
    }
    public TextView getTwoButtonTextLink(){
        return twoButtonTextLink;
    }

    public TextView getTwoButtonTextLink2(){
        return twoButtonTextLink2;
    }

    public TextView getTwoButtonTextLink3(){
        return twoButtonTextLink3;
    }


    @Override
    public void onClick(View view) {
        // Identity comparison, so only the checkbox's clicks change the next button.
        if (view == twoButtonCb) {
            if(((CheckBox)view).isChecked()){
                twoButtonNext.setEnabled(true);
            }else{
                twoButtonNext.setEnabled(false);
            }
        }
    }

}
