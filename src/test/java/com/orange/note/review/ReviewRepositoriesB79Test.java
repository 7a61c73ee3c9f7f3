package com.orange.note.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alratec.CloudTestApplication;
import com.alratec.communication.utils.MiscUtils;
import com.orange.note.common.GlobalSettings;
import com.orange.note.net.NetService;
import com.orange.note.review.http.model.ReviewPaperModel;
import com.orange.note.review.paper.repository.AutoPaperRepository;
import com.orange.note.review.paper.repository.ReviewPaperRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * B79: the review repositories against the notes service of the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewRepositoriesB79Test {
    private static List<String> names(List<ReviewPaperModel.PaperModel> papers) {
        List<String> out = new ArrayList<>();
        for (ReviewPaperModel.PaperModel p : papers) {
            out.add(p.getName());
        }
        return out;
    }

    @Before
    public void setUp() {
        GlobalSettings.putString(NetService.BASE_URL_KEY, MiscUtils.getServerUrl());
    }

    @Test
    public void b79SearchRenameAndDeletePapers() {
        ReviewPaperRepository repo = new ReviewPaperRepository();
        List<ReviewPaperModel.PaperModel> maths = repo.searchPapers(1, 20, "数学", ApiServiceNames.SEARCH_PAPER).toBlocking().single();
        assertEquals(2, maths.size());

        Integer id = maths.get(0).getId();
        assertTrue(repo.renamePaper(id, "数学月考卷", ApiServiceNames.RENAME_PAPER).toBlocking().single());
        assertEquals(List.of("数学月考卷"), names(repo.searchPapers(1, 20, "月考", ApiServiceNames.SEARCH_PAPER).toBlocking().single()));

        assertTrue(repo.deletePapers(id + "," + maths.get(1).getId(), ApiServiceNames.BATCH_DELETE_PAPERS).toBlocking().single());
        List<String> left = names(repo.getPapers(0, 20, Collections.emptyMap(), ApiServiceNames.SCREEN_PAPER_SIMPLE_PAGE).toBlocking().single());
        assertTrue(left.contains("语文单元复习卷"));
        assertTrue(repo.searchPapers(1, 20, "数学", ApiServiceNames.SEARCH_PAPER).toBlocking().single().isEmpty());
    }

    @Test
    public void b79RenamingAMissingPaperFailsWithTheServiceMessage() {
        try {
            new ReviewPaperRepository().renamePaper(9999, "无", ApiServiceNames.RENAME_PAPER).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertEquals("试卷不存在", e.getMessage());
        }
    }

    @Test
    public void b79WeChatReminderIsSavedAndReadBack() {
        AutoPaperRepository repo = new AutoPaperRepository();
        assertTrue(repo.weChatRemindSetting(true, ApiServiceNames.UPDATE_AUTO_PAPER_PLAN_REMIND).toBlocking().single());

        assertTrue(repo.queryWechatState(ApiServiceNames.QUERY_WECHAT_STATE).toBlocking().single());
        assertTrue(CloudTestApplication.cloud.notes.weChatRemind);
    }
}
