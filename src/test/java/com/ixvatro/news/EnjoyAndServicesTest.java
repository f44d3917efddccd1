/*
 * Checks the ChangXiang place screens, the life services grid and the solicitation list against
 * the test server, with the device located by a faked AMap fix. locateAt紫金山 runs before the place
 * screens because their distances come from the fix LocateUtils keeps, and the filter test uses
 * pick to work the list header's drop-down menus. The fallback test shows that a failed fix after
 * a good one leaves LocateUtils' default coordinates. Screen content is compared as visible texts
 * joined by " | ".
 */
package com.ixvatro.news;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixvatro.news.NewsTest.host;
import static com.ixvatro.news.NewsTest.settle;
import static com.ixvatro.news.NewsTest.shown;
import static com.ixvatro.news.NewsTest.waitFor;
import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ChangXiang places near the located user, the life services grid and the solicitation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class EnjoyAndServicesTest {

    /**
     * A class rule, so one server serves all tests of this class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void changXiangShowsPlacesNearTheLocatedUserAndThePlacePage() throws Exception {
        // Located first, since distances such as 0.0km for 紫金山 are measured from this fix.
        locateAt紫金山();
        Bundle extras = new Bundle();
        extras.putString("categoryName", "畅享南京");
        Activity enjoy = open("/news/NEWS_CHANG_XIANG", extras);
        // the server's categories as tabs; on 畅游 each section's places, nearest first
        waitFor(() -> shown(enjoy).contains("夫子庙"));
        // Read once so all three assertions see the same snapshot, and each failure message prints
        // it.
        String shown = shown(enjoy);
        assertTrue(shown, shown.startsWith("畅游 | 畅吃 | 畅住 | 畅购 | "));
        // Within a section places come nearest first: 紫金山 at 0.0km before 玄武湖 at 5.2km.
        assertTrue(shown, shown.contains("自然风光 | 更多 | 5A | 紫金山 | 玄武区 | 0.0km | 025-84431991 | 地图 | 4A | 玄武湖 | 玄武区 | 5.2km | "));
        assertTrue(shown, shown.contains("人文古迹 | 更多 | 5A | 中山陵 | 玄武区 | 0.1km | "));

        // The click goes to the item view of the row holding the cell, found through the
        // RecyclerView, since the row as a whole takes the click.
        View cell = findText(enjoy.getWindow().getDecorView(), "紫金山");
        ((RecyclerView) find(enjoy.getWindow().getDecorView(), RecyclerView.class, 0)).findContainingViewHolder(cell).itemView.performClick();
        Activity place = start(lastStarted());
        // its details, a rich text tab and a pictures tab, and the actions
        waitFor(() -> shown(place).contains("林间步道"));
        assertEquals("紫金山 | 5A | 距你0.0km | 玄武区 | 地图 | 电话： | 025-84431991 | 门票： | 免费 | 营业时间： | 09:00-18:00 | "
                + " 景点介绍  |  图片  | 山顶远眺 | 林间步道 | 拨打电话 | 购买门票 | ", shown(place));
        // Each action is checked by the intent it fires: a tel: URI for the phone, the place's
        // order address for tickets.
        place.findViewById(R.id.callPhone).performClick();
        assertEquals("tel:025-84431991", lastStarted().getDataString());
        place.findViewById(R.id.order).performClick();
        assertEquals("https://order.example/p1", lastStarted().getDataString());
        // no map app on this device: the app says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        place.findViewById(R.id.map).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is laid out first so its RecyclerView has bound rows for findText to reach.
        layout(sheet.getWindow().getDecorView());
        View amap = findText(sheet.getWindow().getDecorView(), "高德地图");
        ((RecyclerView) find(sheet.getWindow().getDecorView(), RecyclerView.class, 0)).findContainingViewHolder(amap).itemView.performClick();
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());

        // a place taken offline says so and closes
        extras = new Bundle();
        extras.putString("articleId", "p-gone");
        // An article id the server reports as offline: the detail screen shows 已下线 and then
        // finishes.
        Activity gone = open("/detail/DETAIL_YOU", extras);
        waitFor(() -> "已下线".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(gone::isFinishing);
    }

    @Test
    public void changXiangListFiltersByDistanceAndLevel() throws Exception {
        locateAt紫金山();
        Bundle extras = new Bundle();
        extras.putString("categoryId", "e2");
        extras.putString("categoryName", "畅吃");
        extras.putInt("filterType", 1);
        Activity list = open("/news/NEWS_CHANG_XIANG_LIST", extras);
        waitFor(() -> shown(list).contains("太湖船菜馆"));
        // Unfiltered, both places show, including 太湖船菜馆 at 185.0km.
        assertTrue(shown(list).contains("位置距离 | 类型 | 特色 | 老门东小吃街 | 秦淮区 | 7.8km | 025-52211111 | 地图 | 老字号 | 太湖船菜馆 | 苏州姑苏区 | 185.0km | "));
        // <10km drops 太湖船菜馆 at 185.0km, and the header shows the picked value in place of 位置距离.
        pick(list, R.id.distance, "<10km");
        waitFor(() -> !shown(list).contains("太湖船菜馆"));
        assertTrue(shown(list).contains("<10km | 类型 | 特色 | 老门东小吃街 | "));
        // both filters together: nothing left, the filters stay to change
        pick(list, R.id.type, "老字号");
        // <10km together with 老字号 matches nothing; the header stays above 暂无内容 so the filters can
        // still be changed.
        waitFor(() -> shown(list).contains("<10km | 老字号 | 暂无内容"));
        // Setting distance back to 全部 keeps the type filter, so only 太湖船菜馆, the 老字号 place,
        // returns.
        pick(list, R.id.distance, "全部");
        waitFor(() -> shown(list).contains("太湖船菜馆"));
        assertFalse(shown(list).contains("老门东小吃街"));
    }

    @Test
    public void lifeServicesGridOpensEachService() throws Exception {
        Activity life = open("/news/NEWS_LIFE_SERVICE", new Bundle());
        waitFor(() -> shown(life).contains("违章查询"));
        // The label's parent is clicked because the grid cell, not the text, takes the click; each
        // cell opens its service's address.
        assertEquals("返回 | 水电缴费 | 公积金查询 | 社保查询 | 违章查询 | ", shown(life));
        ((View) findText(life.getWindow().getDecorView(), "公积金查询").getParent()).performClick();
        assertEquals("https://life.example/fund", lastStarted().getDataString());
    }

    @Test
    public void solicitationListsTheOpinionChannel() throws Exception {
        // the app fetches its channels at start, which gives the hidden 意见征集 channel's id
        RouterDataManager.doNewsMethod(host(), "fetchChannel", null);
        // The hidden channel's id is polled until the fetch has filled it, and only then is the
        // solicitation screen opened to list that channel.
        waitFor(() -> !TopChannelManager.getInstance().getChannelIdBySlug(TopChannelManager.SLUG_YJZJ).isEmpty());
        Activity solicitation = open("/news/solicitation", new Bundle());
        waitFor(() -> shown(solicitation).contains("垃圾分类条例草案"));
        assertEquals("意见征集 | 意见征集：城市公园改造方案征求意见 | 人民政务 | 2024-06-12 | "
                + "意见征集：垃圾分类条例草案 | 人民政务 | 2024-06-11 | - 已显示全部内容 - | ", shown(solicitation));
    }

    /** A fix that fails after a good one leaves the lists the default place, not 0.0. */
    @Test
    public void aFailedFixFallsBackToTheDefaultCoordinates() throws Exception {
        locateAt紫金山();
        // With no last known location the next getLocate gets no usable fix.
        AMapLocationClient.setLastKnownLocation(null);
        LocateUtils.getLocate(RuntimeEnvironment.getApplication(), null);
        // Waiting until the latitude leaves the earlier 32.0636 shows the failed fix was handled;
        // the values must then be the defaults.
        waitFor(() -> !"32.0636".equals(LocateUtils.getLatitude()));
        // Latitude and longitude come back as strings, so both are joined with a comma and
        // compared with the defaults joined the same way.
        assertEquals(LocateUtils.DEFAULT_LAT + "," + LocateUtils.DEFAULT_LON, LocateUtils.getLatitude() + "," + LocateUtils.getLontitude());
    }

    /** The device is at 紫金山 and lets the app locate it (LocateUtils keeps the fix for the lists). */
    private static void locateAt紫金山() throws Exception {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(32.0636);
        here.setLongitude(118.8487);
        here.setCity("南京市");
        here.setPoiName("紫金山");
        here.setErrorCode(0);
        // An AMapLocation with error code 0 is set as the client's last known location, which the
        // getLocate call below is expected to pick up.
        AMapLocationClient.setLastKnownLocation(here);
        // Both location permissions are granted so locating is not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocateUtils.getLocate(RuntimeEnvironment.getApplication(), null);
        // LocateUtils returns the latitude as text, so the wait compares strings and ends once
        // this fix has been taken in.
        waitFor(() -> "32.0636".equals(LocateUtils.getLatitude()));
    }

    /** Opens a filter of the list's header and picks an entry of its menu. */
    private static void pick(Activity list, int filter, String entry) throws Exception {
        // Clicking a header filter opens its menu; settle lets it appear before the ListView is
        // looked up among the window's views.
        list.findViewById(filter).performClick();
        settle();
        ListView menu = (ListView) list.getWindow().getDecorView().findViewById(R.id.list_view);
        int position = -1;
        // Entries are matched by their String.valueOf text; with no break, the last equal entry
        // wins.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (entry.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                position = i;
            }
        }
        // A missing entry fails with its text as the message.
        assertTrue(entry, position >= 0);
        // performItemClick with a newly made row view and the position as id acts as a tap on that
        // row; settle then lets the list apply the filter.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        settle();
    }
}
