package com.calnevex.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendServer;
import com.app.reward.viewmodel.MainViewModel;
import com.quavano.cashreward.ChannelConfig;
import com.quavano.cashreward.FeedbackRequest;
import com.quavano.cashreward.HundredRedPacketAward;
import com.quavano.cashreward.HundredRedPacketSign;
import com.quavano.cashreward.RedPacketSlot;
import com.quavano.cashreward.RewardState;
import com.quavano.cashreward.RobCoinRecord;
import com.quavano.cashreward.UserProfile;
import com.quavano.oeuejs.yetehgs.DayCount;
import com.quavano.oeuejs.yetehgs.TaskRequest;
import com.rwewuxys.wiwuwjxs.ApiServiceFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reward jobs, each from a view model Koin created, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RewardViewModelsTest {

    @Before
    public void startBackend() {
        // Port 0 lets the server choose a free port. The returned port is built into the base URL
        // before any test asks Koin for a view model.
        int port = BackendServer.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    @After
    public void stopBackend() {
        // Stopping the server and clearing the property leave nothing for the next test, whose
        // @Before starts its own server on a new port.
        BackendServer.stop();
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
    }

    private static <T> T koin(Class<T> type) {
        // This uses Koin's global container, so every view-model class requested here must be
        // defined in the app's Koin modules, or the lookup throws.
        return KoinJavaComponent.get(type);
    }

    /** Lets the request run on IO and its result come back to the main thread. */
    private static void await(Job job) throws InterruptedException {
        // Up to 1000 rounds of idling plus 10 ms of sleep give a job roughly ten seconds. Idling
        // runs the main-thread continuations that post results, and the sleep gives the IO thread
        // time to progress.
        for (int i = 0; i < 1000 && !job.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A job still running after the loop fails here, rather than letting later asserts read
        // stale LiveData.
        assertTrue("request finished", job.isCompleted());
    }

    /**
     * Turns alternating keys and values into a HashMap; for example, map("withdrawalAmount",
     * "2.50", "withdrawalVia", 1) gives two entries. An odd argument count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void tokenFillsDataAndAnyErrorSetsTheFixedText() throws Exception {
        TokenViewModel token = koin(TokenViewModel.class);
        await(token.getToken(map("deviceId", "device-1")));
        assertEquals("standin-token-1001", token.getData().getValue().getToken());
        assertNull(token.getError().getValue());

        // An empty map makes the request fail, and the error LiveData receives the fixed
        // service-error text.
        await(token.getToken(map()));
        assertEquals("服务异常，请稍后重试！", token.getError().getValue());

        // a thrown network failure is an ApiResult.Error as well
        TokenViewModel offline = koin(TokenViewModel.class);
        // A fresh view model is used after the server is stopped, so the call fails at the network
        // level rather than with a server reply.
        BackendServer.stop();
        await(offline.getToken(map("deviceId", "device-1")));
        assertNull(offline.getData().getValue());
        assertEquals("服务异常，请稍后重试！", offline.getError().getValue());
    }

    @Test
    public void updateCheckAndFeedback() throws Exception {
        UpdateViewModel update = koin(UpdateViewModel.class);
        ChannelConfig config = new ChannelConfig();
        config.setAppSource("zgdcb");
        config.setChannelName("official");
        config.setConfigKey("version_message_info");
        await(update.getAappUpdate(config));
        assertEquals(1, update.getData().getValue().getStatus());
        // The config value arrives as a raw JSON string, so it is checked by substring, not by
        // parsed fields.
        assertTrue(update.getData().getValue().getConfigValue().contains("\"versionId\":\"1.0.0\""));

        config.setConfigKey("no_such_key");
        await(update.getAappUpdate(config));
        // For an unknown key the outcome reaches the user as a toast, read back through
        // ShadowToast.
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast());

        FeedbackRequest feedback = new FeedbackRequest();
        feedback.setAppSource("zgdcb");
        feedback.setContent("打开就闪退");
        feedback.setContactInformation("13800000000");
        feedback.setFeedbackType(2);
        // The server numbers each feedback it accepts, so the reply text counts up: 1 for the
        // first submission, 2 for the second.
        await(update.getFeedback(feedback));
        assertEquals("感谢您的反馈，已收到第1条", update.getFeedback().getValue());
        await(update.getFeedback(feedback));
        assertEquals("感谢您的反馈，已收到第2条", update.getFeedback().getValue());

        FeedbackRequest empty = new FeedbackRequest();
        empty.setContactInformation("13800000000");
        // A request with no content or type leaves the LiveData at the second reply, so the
        // refused submission posts no new value.
        await(update.getFeedback(empty));
        assertEquals("感谢您的反馈，已收到第2条", update.getFeedback().getValue());
    }

    @Test
    public void mainViewModelAwardsWithdrawalAndBindReachTheAccount() throws Exception {
        // A FamilyViewModel is requested from Koin but driven through its MainViewModel type.
        MainViewModel main = koin(FamilyViewModel.class);
        await(main.getBarrageList(map("type", 1)));
        assertEquals("小明", main.getBarrageList().getValue().get(0).getNick());
        // getRedDetail is called with null instead of a parameter map.
        await(main.getRedDetail(null));
        assertEquals("2026-12-12", main.getRedDetail().getValue().getCurrDay());

        // An ecpm of 12.5 gives 50 award coins.
        await(main.getVideoAward(map("ecpm", "12.5")));
        assertEquals(Integer.valueOf(50), main.getVideoAward().getValue().getAwardCoin());
        // the wallet passed on in an intent keeps every amount
        com.quavano.cashreward.WalletInfo wallet = main.getVideoAward().getValue();
        wallet.setSignInBalanceRMB(1.5);
        // The wallet is written to a Parcel and read back through CREATOR. This checks that both
        // the locally set sign-in balance and the server-set coins survive. setDataPosition(0)
        // rewinds the parcel, because writing leaves the position at the end.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        wallet.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.quavano.cashreward.WalletInfo back = com.quavano.cashreward.WalletInfo.CREATOR.createFromParcel(parcel);
        assertEquals(1.5, back.getSignInBalanceRMB(), 0);
        assertEquals(Integer.valueOf(50), back.getAwardCoin());
        // Without ecpm, the server's refusal message is shown as a toast.
        await(main.getVideoAward(map()));
        assertEquals("缺少参数 ecpm", ShadowToast.getTextOfLatestToast());

        await(main.getFirstAward(map()));
        assertEquals(1750, main.getFirstAward().getValue().getBalance());

        await(main.toCashPay(map("withdrawalAmount", "2.50", "withdrawalVia", 1)));
        assertEquals("2.50", main.getToCashPay().getValue().getWithdrawalAmount());
        // A withdrawal of 100 is refused, so the LiveData still holds the earlier 2.50 result.
        await(main.toCashPay(map("withdrawalAmount", "100", "withdrawalVia", 1)));
        assertEquals("2.50", main.getToCashPay().getValue().getWithdrawalAmount());

        await(main.toBindWx(map("code", "wx-code")));
        assertNotNull(main.getToBindWx().getValue());

        // The account reflects earlier steps: the 1750 coins from the first award, the bind flag
        // set by toBindWx, and the first-award flag.
        await(main.getAccount());
        UserProfile user = main.getAccountInfo().getValue();
        assertEquals("1750", user.getCoin());
        assertEquals("10.00", user.getCash());
        assertEquals(Boolean.TRUE, user.isBindWx());
        assertEquals(Boolean.TRUE, user.getFirstAward());
    }

    @Test
    public void configIdiomAndRankListsComeFromTheData() throws Exception {
        ActiveConfigViewModel active = koin(ActiveConfigViewModel.class);
        await(active.activeConfig());
        assertEquals("大转盘", active.getActiveConfigBean().getValue().get(0).getDesc());

        BecomeLiterateTreasureViewModel treasure = koin(BecomeLiterateTreasureViewModel.class);
        await(treasure.getBecomeLiterateTreasureInfo(map("page", 1)));
        assertEquals("竹篮打水", treasure.getBecomeLiterateTreasureInfo().getValue().get(0).getAnswer());

        OfficialAwardViewModel official = koin(OfficialAwardViewModel.class);
        await(official.getLibraryIdiom(map("level", 1)));
        assertEquals(3, official.getLibraryIdiomInfo().getValue().get(0).getFirstPos());
        await(official.getOfficialAwardInfo(map("level", 1)));
        assertEquals("秀才", official.getOfficialAwardInfo().getValue().getOfficialName());

        RankViewModel rank = koin(RankViewModel.class);
        await(rank.getRankList(map("type", 1)));
        assertEquals(2, rank.getRankList().getValue().size());
        assertEquals("小明", rank.getRankList().getValue().get(0).getNick());
    }

    @Test
    public void signedRobCoinRewardIsKeptInListAndRecord() throws Exception {
        CalneVexViewModel coin = koin(CalneVexViewModel.class);
        // Before the claim, list position 1 has rabStatus 1.
        await(coin.getRobCoinList());
        assertEquals(1, coin.getRedPaperList().getValue().get(1).getRabStatus());

        // Claiming with index 2, ecpm "35.6" and 1 gives a reward for index 2 worth 30 coins.
        await(coin.getRewardTaskRobCoin(2, "35.6", 1));
        RewardState reward = coin.getCalneVexReward().getValue();
        assertEquals(2, reward.getIndex());
        assertEquals(30, reward.getCoin());
        // A repeated claim of the same index posts nothing new, so the LiveData still holds the
        // first RewardState, checked by identity.
        await(coin.getRewardTaskRobCoin(2, "35.6", 1));
        assertSame(reward, coin.getCalneVexReward().getValue());

        await(coin.getRobCoinList());
        List<RedPacketSlot> slots = coin.getRedPaperList().getValue();
        // After the claim, list position 1 shows status 2 instead of 1.
        assertEquals(2, slots.get(1).getRabStatus());
        await(coin.getCalneVexRecord(1, 10));
        RobCoinRecord record = coin.getCalneVexRecord().getValue();
        // Today's total is the 30 just claimed, while the overall total of 90 comes from the
        // server's record.
        assertEquals(30, record.getTodayRobCoin());
        assertEquals(90, record.getTtlRobCoin());
        assertEquals(1, record.getList().size());
    }

    @Test
    public void hundredRedPacketCheckInTasksAndProfitRecord() throws Exception {
        RedPacketViewModel red = koin(RedPacketViewModel.class);
        await(red.getRedPacketCheckIn(1));
        List<HundredRedPacketSign> days = red.getHundredRedPacketSignInfo().getValue();
        // Checking in for day 1 marks list position 1 as checked in.
        assertEquals(1, days.get(1).getHasCheckIn());

        await(red.getTaskList());
        assertEquals("看视频", red.getHundredRedPacketTaskInfo().getValue().get(0).getTaskName());
        await(red.getTaskAward(map("taskId", 1)));
        // Asking for the award before the task is complete leaves the award LiveData null, so the
        // refusal posts no value.
        assertNull(red.getHundredRedPacketAward().getValue());
        await(red.getTaskComplete(map("taskId", 1)));
        assertTrue(red.getHundredRedPacketTask().getValue().isComplete());
        await(red.getTaskAward(map("taskId", 1)));
        HundredRedPacketAward award = red.getHundredRedPacketAward().getValue();
        assertEquals("500", award.getAwardRedPacket());
        // Once the task is complete, the award is 500 and the red-packet total is 2500.
        assertEquals(2500, award.getRedPacket());

        await(red.toCashPay(map("withdrawalAmount", "1.00", "withdrawalVia", 2)));
        await(red.getRedPacketProfitRecord(map("pageNum", 1)));
        // The 1.00 withdrawal made just before appears as the first profit record.
        assertEquals("1.00", red.getHundredRedPacketProfitRecordInfo().getValue().get(0).getTaskAward());
    }

    @Test
    public void thousandTasksAndTheirRefusalsAsToasts() throws Exception {
        ThousandViewModel thousand = koin(ThousandViewModel.class);
        await(thousand.thousandHomeInfo());
        assertEquals(7, thousand.getThousandHomeInfoBean().getValue().getLimitDays());
        await(thousand.checkType(new DayCount(2)));
        // The check-type result is an untyped map whose numbers are Doubles, hence 2.0 for a
        // DayCount of 2.
        assertEquals(2.0, ((Map<?, ?>) thousand.getCheckTypeBean().getValue()).get("days"));

        await(thousand.award(new TaskRequest(11)));
        // An award before completion is refused, and the server's message appears as a toast.
        assertEquals("任务未完成", ShadowToast.getTextOfLatestToast());
        await(thousand.complete(new TaskRequest(11)));
        assertTrue(thousand.getCompleteBean().getValue().isComplete());
        await(thousand.award(new TaskRequest(11)));
        assertEquals("800", thousand.getAwardBean().getValue().getAwardRedPacket());
        await(thousand.award(new TaskRequest(11)));
        // A second award on the same task is refused with the already-claimed toast.
        assertEquals("奖励已领取", ShadowToast.getTextOfLatestToast());

        await(thousand.thousandHomeInfo());
        // Reloading home info shows the first task of the first daily list as awarded.
        assertTrue(thousand.getThousandHomeInfoBean().getValue().getDailyTaskList().get(0).getTaskList().get(0).isAward());
    }

    @Test
    public void turntableDetailAndWeightedDraw() throws Exception {
        TurnViewModel turn = koin(TurnViewModel.class);
        await(turn.getTurnDetail(map("type", 1)));
        assertEquals(10, turn.getTurnDetail().getValue().getTurntableMaxCount());

        // start() is not awaited, so each draw must set data synchronously. Ids 1 to 4 index
        // counts, so any id above 4 would throw. With 4000 draws, each share should fall within
        // 0.03 of its weight.
        int draws = 4000;
        int[] counts = new int[5];
        for (int i = 0; i < draws; i++) {
            turn.start();
            counts[turn.getData().getValue().getId()]++;
        }
        // weights 10, 50, 20 and 20 out of 100
        assertEquals(0.10, counts[1] / (double) draws, 0.03);
        assertEquals(0.50, counts[2] / (double) draws, 0.03);
        assertEquals(0.20, counts[3] / (double) draws, 0.03);
        assertEquals(0.20, counts[4] / (double) draws, 0.03);
    }
}
