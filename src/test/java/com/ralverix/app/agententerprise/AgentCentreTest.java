package com.ralverix.app.agententerprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiHtActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.EnterPriseManageActivity_old;
import com.ralverix.app.activity.UpgradeExamActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.WebParamBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The agent centre (Me iv_jxs, push AGENT001) shows the agent, its dealer grid and, for a company, the company card. */
@RunWith(RobolectricTestRunner.class)
public class AgentCentreTest extends AgentTests {

    @Test
    public void aCompanyAgentSeesItsCompanyCardAndContracts() {
        signIn("30010");
        EnterPriseManageActivity centre = open(EnterPriseManageActivity.class, new Intent());

        assertEquals("远航科技有限公司", text(centre, R.id.tv_name));
        assertEquals("86 - 13900030010", text(centre, R.id.tv_tel));
        // The company card is visible for this company agent; the personal agent's test expects it
        // GONE.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.cl_qy).getVisibility());
        // level 900: no exam; the licence entry is there; company operation and the system are never listed
        RecyclerView grid = centre.findViewById(R.id.recyclerView_dl);
        // Three grid entries, and find returning null shows the exam entry is not among them.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertNull(find(grid, "经销商考试"));

        // every contract is signed: the contract entry opens the contract lists
        row(grid, "经销商协议").performClick();
        // getIntExtra falls back to -1, so an intent with no type extra fails here instead of
        // passing as 0.
        assertEquals(0, started(centre, DaiLiHtActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void aPersonalAgentTakesTheExamAndOpensTheMemberSystem() {
        signIn("30001");
        EnterPriseManageActivity centre = open(EnterPriseManageActivity.class, new Intent());

        assertEquals("赵敏", text(centre, R.id.tv_name));
        assertEquals(View.GONE, centre.findViewById(R.id.cl_qy).getVisibility());
        RecyclerView grid = centre.findViewById(R.id.recyclerView_dl);
        row(grid, "经销商考试").performClick();
        started(centre, UpgradeExamActivity.class);

        // the member system opens with the agent's member role from the stand-in (2)
        centre.findViewById(R.id.cl_hyxt).performClick();
        // Lets the work the click set off run before the next started intent is read.
        settle();
        // started asserts the target class; the page's parameters travel as a WebParamBean under
        // BUNDLE_BEAN.
        WebParamBean page = (WebParamBean) started(centre, BaseWebViewActivity.class)
                .getSerializableExtra(BaseWebViewActivity.BUNDLE_BEAN);
        // The URL is the failure message, so a mismatch shows what was built.
        assertTrue(page.url, page.url.contains("memberAgent=2&userId=30001"));
    }

    @Test
    public void theOldCentreShowsNoEmptyDealerSectionWithoutAgentData() {
        EnterPriseManageActivity_old centre = openWithoutAgentData(EnterPriseManageActivity_old.class);
        assertEquals("赵敏", text(centre, R.id.tv_enterprise_name));
        assertEquals(View.GONE, centre.findViewById(R.id.rl_daili).getVisibility());
    }

    @Test
    public void theCentreShowsNoEmptyDealerSectionWithoutAgentData() {
        EnterPriseManageActivity centre = openWithoutAgentData(EnterPriseManageActivity.class);
        assertEquals("赵敏", text(centre, R.id.tv_name));
        assertEquals(View.GONE, centre.findViewById(R.id.cl_jxs).getVisibility());
    }

    /** Opens the screen for agent 30001 while the stand-in answers without agent data. */
    private static <T extends Activity> T openWithoutAgentData(Class<T> screen) {
        JsonObject agent = signIn("30001").getAsJsonObject("agentInfo");
        JsonElement data = agent.remove("agentData");
        try {
            return open(screen, new Intent());
        } finally {
            // Runs even when opening throws, so user 30001 has its agent data again for whatever
            // reads the store next.
            agent.add("agentData", data);
        }
    }
}
