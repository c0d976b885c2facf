package com.huawei.stb.wocloud.res;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.view.AnimGridView;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.ui.view.MarqueeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens' layouts inflate and hold each view the code looks up, of the class it casts to.
 * (Layouts that name classes not yet in the build are left to the screens' own tests.)
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    private View inflate(int layout) {
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    private static void has(View root, int id, Class<?> type) {
        View v = root.findViewById(id);
        assertTrue(name(id) + " missing", v != null);
        assertTrue(name(id) + " is " + v.getClass().getName(), type.isInstance(v));
    }

    private static String name(int id) {
        return "id 0x" + Integer.toHexString(id);
    }

    @Test
    public void loginScreen() {
        View v = inflate(R.layout.login_main_new);
        has(v, R.id.login_progress_iv, ImageView.class);
        has(v, R.id.left_one_rl, RelativeLayout.class);
        has(v, R.id.loadingLayout, RelativeLayout.class);
        has(v, R.id.loginBtn_rl, Button.class);
        has(v, R.id.CS_user_name, EditText.class);
        has(v, R.id.CS_password, EditText.class);
        has(v, R.id.swip_login_qr_iv, ImageView.class);
        has(v, R.id.autoLogin_cb, CheckBox.class);
    }

    @Test
    public void familyGroupTiles() {
        View v = inflate(R.layout.family_group_item);
        int[] rl = { R.id.rl0, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5 };
        int[] img = { R.id.group_image_iv0, R.id.group_image_iv1, R.id.group_image_iv2, R.id.group_image_iv3,
                R.id.group_image_iv4, R.id.group_image_iv5 };
        int[] tv = { R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5 };
        int[] owner = { R.id.top_right_isOwnerGroup0, R.id.top_right_isOwnerGroup1, R.id.top_right_isOwnerGroup2,
                R.id.top_right_isOwnerGroup3, R.id.top_right_isOwnerGroup4, R.id.top_right_isOwnerGroup5 };
        for (int i = 0; i < 6; i++) {
            has(v, rl[i], RelativeLayout.class);
            assertTrue(v.findViewById(rl[i]).isFocusable());
            has(v, img[i], ImageView.class);
            has(v, tv[i], MarqueeTextView.class);
            has(v, owner[i], ImageView.class);
        }
    }

    @Test
    public void settingsAndMemberDialogs() {
        View s = inflate(R.layout.show_type_setting);
        has(s, R.id.setting_toast_llayout, LinearLayout.class);
        has(s, R.id.setting_dialog_llayout, LinearLayout.class);
        has(s, R.id.setting_no_llayout, LinearLayout.class);
        has(s, R.id.setting_toast_iv, ImageView.class);
        has(s, R.id.setting_dialog_iv, ImageView.class);
        has(s, R.id.setting_no_iv, ImageView.class);
        has(s, R.id.versionNO_tv, TextView.class);

        View d = inflate(R.layout.add_delete_friend_dialog);
        has(d, R.id.dialog_content_tv, TextView.class);
        has(d, R.id.dialog_content_et, EditText.class);
        has(d, R.id.exe_btn, Button.class);
        has(d, R.id.back_btn, Button.class);

        View item = inflate(R.layout.friend_manage_list_item);
        has(item, R.id.friend_icon, ImageView.class);
        has(item, R.id.friend_name, TextView.class);

        has(inflate(R.layout.no_family_group_dialog), R.id.tip_msg_tv, TextView.class);
    }

    @Test
    public void allVideosGrid() {
        View v = inflate(R.layout.activity_mycloud_more_video);
        has(v, R.id.all_video_browser_gridview, AnimGridView.class);
        has(v, R.id.cloud_video_no_data_layout, LinearLayout.class);
        has(v, R.id.cloud_text_video_path, TextView.class);
        has(v, R.id.layout_loading, RelativeLayout.class);
        has(v, R.id.iv_loading_icon, View.class);
    }
}
