/*
 * Fragment that shows a fixed credits text in which two phrases are tappable links. The view is
 * inflated in onCreateView, and the styled text is built and attached in onActivityCreated, which
 * relies on the TextView already being found. Each link is a ClickableSpan whose click hands a web
 * address to loadBrowser, which asks the system to open it in a viewing app.
 */
package com.brisavel.triviaquiz.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisavel.triviaquiz.R;

public class AboutApplication extends Fragment
{
    TextView tvAbout;
    public static AboutApplication getInstance()
    {
        return new AboutApplication();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v= inflater.inflate(R.layout.fragment_about_application, container, false);
        // Kept in a field because the text is only set later in onActivityCreated.
        tvAbout=v.findViewById(R.id.tvAbout1);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        SpannableStringBuilder ssb;
        final String text = "Trivia Quiz application is powered by contribution of open source community" +
                 " that provides these quiz questions with free to use for commercial purposes." ;
         ssb = new SpannableStringBuilder(text);
        ssb.append("\n\nCredit goes to ");
        ssb.append("OPEN TRIVIA DATABASE");
        // The span runs from length minus 20 to the end, covering exactly the 20 characters of
        // "OPEN TRIVIA DATABASE" just appended, so it must be set before anything else is
        // appended, and the 20 must change with the label.
        ssb.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                loadBrowser("https://opentdb.com/");
            }
        }, ssb.length()-20,ssb.length(), 0);
        ssb.append(" which provides it under ");
        ssb.append("CC BY-SA 4.0");
        // Same pattern as above: "CC BY-SA 4.0" is 12 characters long, so length minus 12 marks
        // where it starts.
        ssb.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                loadBrowser("https://creativecommons.org/licenses/by-sa/4.0/");
            }
        }, ssb.length()-12,ssb.length(), 0);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, and
        // the links would do nothing.
        tvAbout.setMovementMethod(LinkMovementMethod.getInstance());
        tvAbout.setText(ssb, TextView.BufferType.SPANNABLE);

    }
    private void loadBrowser(String uri)
    {
        // If starting the activity throws, for example when no app can handle ACTION_VIEW, the
        // exception is logged instead of crashing the fragment.
        try
        {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
        }
        catch(Exception e)
        {
            Log.i("Exception",e.getMessage());
        }
    }
}
