/*
 * Gates the game behind a one-time consent screen. On launch it reads an agreement flag from
 * private SharedPreferences and either starts the Unity game activity at once or shows a
 * non-cancelable dialog with the policy text and two buttons. Agreeing saves the flag and starts
 * the game. Disagreeing only finishes this activity and leaves the flag unset, so the dialog comes
 * back on the next launch. The whole layout is built in code, without XML resources.
 */
package com.dramerio.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dramerio.unity.IHGActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * The file name and key are shared by onCreate and the agree handler. Renaming either one
     * makes earlier consent unreadable, so the dialog shows again.
     */
    private static final String PREFS_NAME = "PrivacyPolicyPrefs";
    private static final String AGREED_KEY = "hasAgreed";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // An empty white root gives the activity a plain backdrop behind the dialog.
        var rootView = new LinearLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        setContentView(rootView);

        var prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so the dialog appears on a first launch or after app data is cleared.
        if (prefs.getBoolean(AGREED_KEY, false)) {
            startGame();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    private void showPrivacyPolicyDialog() {
        var builder = new AlertDialog.Builder(this);

        var view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // The padding values are raw pixels, while the button margins below are converted from dp.
        view.setPadding(16, 16, 16, 16);
        view.setBackgroundColor(Color.WHITE);
        var content = new TextView(this);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        content.setTextSize(16);
        content.setPadding(8, 8, 8, 8);
        content.setBackgroundColor(Color.WHITE);
        var html = "<html><body><span style=\"color:#000000;\">请你务必审慎阅读、充分理解“隐私政策”和“服务协议”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读</span><a href='http://policy.example/privacy?name=%E6%89%93%E8%9E%BA%E4%B8%9D%E8%A7%A3%E8%B0%9C' style=\"color:#0000ff;\">《隐私政策》</a><span style=\"color:#000000;\">和</span><a href='https://policy.example/user-agreement?name=%E6%89%93%E8%9E%BA%E4%B8%9D%E8%A7%A3%E8%B0%9C' style=\"color:#0000aa;\">《服务协议》</a><span style=\"color:#000000;\">了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。</span></body></html>";

        // The two anchors in the HTML become clickable URL spans.
        content.setText(Html.fromHtml(html));
        // Without LinkMovementMethod the links would render but taps on them would do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        var buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        buttons.setPadding(8, 8, 8, 8);

        var disagree = new Button(this);
        disagree.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A null background drops the default button frame, leaving a text-only button beside the
        // filled agree button.
        disagree.setBackground(null);
        disagree.setText("不同意并退出");
        disagree.setTextColor(Color.RED);
        disagree.setAllCaps(false);
        var disagreeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons get a 30dp margin on their facing sides, so the gap between them is 60dp.
        // At density 2.0 that is 120 px.
        disagreeLayoutParams.rightMargin = dipToPixels(this, 30);
        disagree.setLayoutParams(disagreeLayoutParams);

        var agree = new Button(this);
        agree.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        var shape = new GradientDrawable();
        // The corner radius and the 80 px side padding below are raw pixels and do not scale with
        // density.
        shape.setCornerRadius(20);
        shape.setColor(Color.parseColor("#4BA575"));
        agree.setBackground(shape);
        agree.setPadding(80, 0, 80, 0);
        agree.setText("同意");
        agree.setTextColor(Color.WHITE);
        agree.setAllCaps(false);
        var layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dipToPixels(this, 30);
        agree.setLayoutParams(layoutParams);

        buttons.addView(disagree);
        buttons.addView(agree);

        view.addView(content);
        view.addView(buttons);

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity without touching the stored flag.
                finish();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                var prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(AGREED_KEY, true);
                // apply() writes to disk in the background, but the in-memory value is updated at
                // once. A relaunch in the same process therefore already sees the agreement.
                editor.apply();
                startGame();
            }
        });
        builder.setView(view);
        // Back presses and outside taps cannot close the dialog, so the user has to pick one of
        // the two buttons.
        builder.setCancelable(false);
        var dialog = builder.create();
        dialog.show();
    }

    private void startGame() {
        var intent = new Intent(PrivacyPolicyActivity.this, IHGActivity.class);
        startActivity(intent);
        // Finishing here removes the consent screen from the back stack, so pressing back in the
        // game does not return to it.
        finish();
    }

    /**
     * dip -> pixels
     */
    private int dipToPixels(Context context, int dip) {
        // applyDimension multiplies by display density and the cast truncates. For example, 30 dip
        // at density 2.625 gives 78.75, which becomes 78.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
