/*
 * Opens the agent info screen through the centre's grid row, checks the profile it shows, then
 * edits and saves it. A save is checked by its toast, by the toggle's label, and by the user
 * record in the server's store.
 */
package com.ralverix.app.agententerprise;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiInfoActivity;
import com.ralverix.app.activity.EnterPriseManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The agent info, opened from the agent centre, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class AgentInfoTest extends AgentTests {

    @Test
    public void theAgentChangesTeamNameAndWeChatId() {
        signIn("30001");
        EnterPriseManageActivity centre = open(EnterPriseManageActivity.class, new Intent());
        row(centre.findViewById(R.id.recyclerView_dl), "经销商信息").performClick();
        // Opens the info screen with the very intent the centre started, so it gets the extras the
        // centre put in it.
        DaiLiInfoActivity info = open(DaiLiInfoActivity.class, started(centre, DaiLiInfoActivity.class));

        assertEquals("赵敏", text(info, R.id.txt_join_time));
        assertEquals("330106198803154617", text(info, R.id.txt_user_id));
        assertEquals("中国", text(info, R.id.txt_country));
        assertEquals("浙江省-杭州市-西湖区", text(info, R.id.txt_location));
        assertEquals("zhaomin_wx", text(info, R.id.edit_weixin));

        // The toggle enters edit mode, and its label turns to the cancel text.
        info.findViewById(R.id.tv_save).performClick();
        assertEquals("取消保存", text(info, R.id.tv_save));
        EditText weixin = info.findViewById(R.id.edit_weixin);
        weixin.setText("");
        info.findViewById(R.id.bt_submit).performClick();
        // An empty WeChat id is refused with a toast.
        assertEquals("微信号不能为空", toast());

        weixin.setText("zhaomin_2024");
        ((EditText) info.findViewById(R.id.edit_team)).setText("星火燎原");
        info.findViewById(R.id.bt_submit).performClick();
        // Lets the save request finish before the toast is read.
        settle();
        assertEquals("保存成功", toast());
        assertEquals("编辑", text(info, R.id.tv_save));
        // The stored record holds the new WeChat id at top level and the team name as agentInfo's
        // nickname.
        JsonObject user = server.store.find("users", "userId", "30001");
        assertEquals("zhaomin_2024", user.get("weixinhao").getAsString());
        assertEquals("星火燎原", user.getAsJsonObject("agentInfo").get("nickname").getAsString());
    }
}
