package com.lenovo.smartmusic.music.base;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.music.bean.MusicPageBean;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.index.activity.IndexActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A music page: its title, a text and lines loaded from the music cloud (pagePath); back closes
 * it. A line without type is a song: a tap plays it on the speaker, a long press adds it to the
 * liked songs or takes it out. What a page sends reloads its lines (onPosted).
 */
public abstract class TextPageActivity extends BaseActivity {
    private LinearLayout mLines;

    public abstract String pageTitle();

    /** The text above the lines; a page without one shows the name the loaded page has. */
    public String pageText() {
        return "";
    }

    /** The music cloud path, with its query, the lines come from; null when the page loads none. */
    public String pagePath() {
        return null;
    }

    @Override
    public int bindChildLayout() {
        return R.layout.music_page_text;
    }

    @Override
    public void initTitleBar() {
        titleText().setText(pageTitle());
        click(titleBack());
    }

    @Override
    public void initView() {
        mLines = findView(R.id.music_page_lines);
        setPageText(pageText());
    }

    @Override
    public void requestData(boolean refresh) {
        String path = pagePath();
        if (path == null) {
            removeLoadingView();
            return;
        }
        new RxReceive<>().submitGet(path, MusicPageBean.class, 0).result(new FastSCallback<MusicPageBean>() {
            @Override
            public void result(MusicPageBean page) {
                if (page == null || !"Y".equals(page.getStatus())) {
                    error(page == null ? "" : page.getMessage());
                    return;
                }
                if (!TextUtils.isEmpty(page.getName()) && TextUtils.isEmpty(pageText())) {
                    setPageText(page.getName());
                }
                showItems(page.getRows());
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                failed(msg);
            }
        });
    }

    /** Shows the lines in place of the earlier ones. */
    public void showItems(List<MusicPageBean.Item> items) {
        removeLoadingView();
        mLines.removeAllViews();
        for (final MusicPageBean.Item item : items) {
            TextView line = new TextView(this);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            line.setPadding(0, 24, 0, 24);
            line.setText(item.getName() + (TextUtils.isEmpty(item.getInfo()) ? "" : " - " + item.getInfo())
                    + (item.isChecked() ? "（使用中）" : ""));
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(item);
                }
            });
            line.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.getType() == null) {
                        post(Constants.MUSIC_LIKE, song(item));
                    }
                    return item.getType() == null;
                }
            });
            mLines.addView(line);
        }
    }

    /** A tap on a line: a song is played on the speaker. */
    public void onItemClick(MusicPageBean.Item item) {
        if (item.getType() == null) {
            Map<String, Object> param = song(item);
            param.put("spDeviceId", IndexActivity.getGid());
            post(Constants.MUSIC_PLAY, param);
        }
    }

    private static Map<String, Object> song(MusicPageBean.Item item) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", item.getId());
        param.put("name", item.getName());
        param.put("info", item.getInfo());
        return param;
    }

    /** Sends the parameters; the cloud's words are shown and a done request goes to onPosted. */
    public void post(final String path, Map<String, Object> param) {
        new RxReceive<>().submitPost(path, param, 0, MusicPageBean.class).result(new FastSCallback<MusicPageBean>() {
            @Override
            public void result(MusicPageBean reply) {
                if (reply == null || !"Y".equals(reply.getStatus())) {
                    error(reply == null ? "" : reply.getMessage());
                    return;
                }
                ToastUtils.showToast(TextPageActivity.this, reply.getMessage());
                onPosted(path);
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                failed(msg);
            }
        });
    }

    /** After a request that was done: the lines are loaded again. */
    public void onPosted(String path) {
        requestData(false);
    }

    /** A request that failed: its words, or that the cloud gave no answer. */
    public void failed(String msg) {
        removeLoadingView();
        ToastUtils.showToast(this, TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
    }

    public void setPageText(String text) {
        ((TextView) findView(R.id.music_page_text)).setText(text);
    }

    /** Shows the page's input with the hint, and the title's right text that acts on it. */
    public EditText showInput(String hint, String action) {
        EditText input = findView(R.id.music_page_input);
        input.setVisibility(View.VISIBLE);
        input.setHint(hint);
        titleTextRight().setVisibility(View.VISIBLE);
        titleTextRight().setText(action);
        click(titleTextRight());
        return input;
    }

    @Override
    public void clickListener(View view) {
        if (view == titleBack()) {
            finish();
        }
    }
}
