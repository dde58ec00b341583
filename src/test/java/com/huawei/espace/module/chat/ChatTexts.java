package com.huawei.espace.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.espace.test.SignedInApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the chat tests read off the screens: the texts of a list's rows as the list's adapter draws them, and the
 * screen that another one starts.
 */
final class ChatTexts {
    private ChatTexts() {
    }

    /**
     * The texts of each row of the list, one string a row.
     */
    static List<String> rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            rows.add(row == null ? "" : texts(row));
        }
        return rows;
    }

    /**
     * Waits until a row of the list holds the text, and returns that row's texts.
     */
    static String waitForRow(final AdapterView<?> list, final String text) {
        return SignedInApp.waitFor(new Callable<String>() {
            @Override
            public String call() {
                for (String row : rows(list)) {
                    if (row.contains(text)) {
                        return row;
                    }
                }
                return null;
            }
        });
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Waits until the screen starts another one, then creates and shows that one.
     */
    static <T extends Activity> T opened(final Activity from, Class<T> type) {
        Intent intent = SignedInApp.waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return Shadows.shadowOf(from).getNextStartedActivity();
            }
        });
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getName() + " expected, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
