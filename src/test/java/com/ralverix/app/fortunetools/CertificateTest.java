/*
 * Exercises the certificate screens with helpers inherited from FortuneToolsTests, such as open,
 * click by id, text, toast, started-from, settle and dialog. The first tests walk a course level,
 * the exam and its result, and the upload form, checking both what the screens show and the
 * records the server stored. The photo-wall tests call MediaStoreStandIn.install and put pictures
 * into named albums before opening the wall from the upload form. They then check unchecking, a
 * delayed gallery answer, and albums whose pictures were removed.
 */
package com.ralverix.app.fortunetools;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.MediaStoreStandIn;
import com.ralverix.app.R;
import com.ralverix.app.certificate.BadgeListActivity;
import com.ralverix.app.certificate.CertificateActivity;
import com.ralverix.app.certificate.CheckCourseActivity;
import com.ralverix.app.certificate.CourseListActivity;
import com.ralverix.app.certificate.ExamActivity;
import com.ralverix.app.certificate.ExamResultActivity;
import com.ralverix.app.certificate.StartExamActivity;
import com.ralverix.app.certificate.UploadCertificateActivity;
import com.ralverix.app.certificate.bean.StartExamInfoBean;
import com.ralverix.app.widget.photopick.adapter.NewPhotoWallAdapter;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital certificate: courses, the exam and its result, badges, uploading a certificate. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest extends FortuneToolsTests {

    @Test
    public void studiedCoursesLeadToAPassedExamAndItsBadge() {
        CertificateActivity home = open(CertificateActivity.class, null);
        // Before the exam there are no badges, which is the baseline for the single badge checked
        // at the end.
        assertEquals("获得0枚徽章认证", text(home, R.id.tv_yys_wz_count));

        click(home, R.id.cl_yys_ckkc);
        CheckCourseActivity levels = open(CheckCourseActivity.class, started(home, CheckCourseActivity.class));
        RecyclerView rv = levels.findViewById(R.id.rv);
        // Two levels are listed. The second is locked and answers a tap with a toast instead of
        // opening the course list.
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        assertEquals("尚未解锁", toast());
        rv.getChildAt(0).performClick();
        CourseListActivity courses = open(CourseListActivity.class, started(levels, CourseListActivity.class));
        // All four courses of the first level count as studied.
        assertEquals("课程学习进度（4/4）", text(courses, R.id.tv_progress));

        click(courses, R.id.tv_start_exam);
        StartExamActivity start = open(StartExamActivity.class, started(courses, StartExamActivity.class));
        // The start page announces 4 questions with a pass mark of 60, and three attempts left
        // today.
        assertEquals("4题，60分通过", text(start, R.id.tv_1_real));
        assertEquals("今日剩余考试次数：3次", text(start, R.id.tv_3_real));

        click(start, R.id.iv_go_real);
        ExamActivity exam = open(ExamActivity.class, started(start, ExamActivity.class));
        // The first page is answered with three picks, then tv_next_step moves to the next page,
        // which gets three more before the commit.
        clickText(exam.findViewById(R.id.rv), "B：1500-1700");
        clickText(exam.findViewById(R.id.rv), "A：碳水化合物");
        clickText(exam.findViewById(R.id.rv), "B：体重(kg)/身高(m)的平方");
        click(exam, R.id.tv_next_step);
        clickText(exam.findViewById(R.id.rv), "A：燕麦");
        clickText(exam.findViewById(R.id.rv), "B：芹菜");
        clickText(exam.findViewById(R.id.rv), "D：豆类");
        click(exam, R.id.tv_commit);

        ExamResultActivity result = open(ExamResultActivity.class, started(exam, ExamResultActivity.class));
        // These answers score 100, and the result page shows the passed message.
        assertEquals("100", text(result, R.id.tv_fenshu));
        assertEquals("恭喜您\n考试通过！", text(result, R.id.tv_tips));
        List<JsonObject> certificates = server.store.where("certificates", c -> "10001".equals(c.get("userId").getAsString()));
        assertEquals(1, certificates.size());
        // The stored certificate keeps examMake equal to the score shown.
        assertEquals(100, certificates.get(0).get("examMake").getAsInt());

        BadgeListActivity badges = open(BadgeListActivity.class, null);
        assertEquals("总共获得1枚徽章认证", text(badges, R.id.tv_title));
    }

    /** The exam page, still open from one business's tile, starts the exam of the course and level it is opened again for. */
    @Test
    public void theOpenExamPageTakesTheCourseItIsOpenedAgainFor() {
        // The page is built with a controller instead of open(), so a second intent can be
        // delivered to the same instance with newIntent.
        ActivityController<StartExamActivity> page = Robolectric.buildActivity(StartExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartExamActivity.class)
                        .putExtra("businessCode", "2C-JKGLS").putExtra("level", -1)).setup().visible();
        settle();
        // The new intent names another business code and level 1, and the page must switch to
        // them.
        page.newIntent(new Intent(RuntimeEnvironment.getApplication(), StartExamActivity.class)
                .putExtra("businessCode", "2C-GGYYS").putExtra("level", 1));
        settle();

        click(page.get(), R.id.iv_go_real);
        Intent exam = started(page.get(), ExamActivity.class);
        assertEquals("2C-GGYYS", exam.getStringExtra("businessCode"));
        // The exam intent carries the second business code and a bean whose videoType is 2101 for
        // that course and level.
        assertEquals(2101, ((StartExamInfoBean) exam.getSerializableExtra("bean")).videoType);
    }

    @Test
    public void uploadACertificateForReview() throws IOException {
        // The storage permissions are granted before the form opens, as certificatePhotoWall also
        // does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        UploadCertificateActivity upload = open(UploadCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadCertificateActivity.class).putExtra("businessCode", "2C-GGYYS"));
        ((EditText) upload.findViewById(R.id.tv_num)).setText("GG2024000001");
        click(upload, R.id.tv_submit);
        // Submitting with a number but no level is refused with a toast and stores nothing.
        assertEquals("请选择证书等级", toast());

        click(upload, R.id.tv_grade);
        // Confirming the level dialog with its default choice gives 一级证书, which is stored as level
        // 1.
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("一级证书", text(upload, R.id.tv_grade));
        click(upload, R.id.iv_certification);
        // Feeds a made-up JPEG back as the photo wall's result for the request the picture tap
        // started.
        pickPicture(upload, started(upload, PhotoWallActivity.class));
        click(upload, R.id.tv_submit);
        settle();

        assertEquals("资料已上传，请等待审核~", toast());
        // The toast ends in an ASCII tilde and the state text in a full-width one, and each is
        // compared exactly.
        assertEquals("资料已上传，请等待审核～", text(upload, R.id.tv_state));
        JsonObject apply = server.store.find("certApplies", "certificateNo", "GG2024000001");
        assertEquals("wait", apply.get("auditStatus").getAsString());
        assertEquals(1, apply.get("level").getAsInt());
        // The source ends in |jpg because the picked file was written as JPEG.
        assertTrue(apply.get("source").getAsString().endsWith("|jpg"));
    }

    @Test
    public void aPictureUncheckedInItsAlbumIsNoLongerPicked() throws IOException {
        MediaStoreStandIn.install();
        File cert = MediaStoreStandIn.picture("Camera", "cert.jpg");
        File card = MediaStoreStandIn.picture("Camera", "card.jpg");
        PhotoWallActivity wall = certificatePhotoWall();
        // The first tap checks cert in the wall's first view, which lists every picture.
        tapCheck(wall, cert);

        // in its album the picture shows checked; the person unchecks it there and picks the other one
        chooseAlbum(wall, "Camera");
        // In the Camera album the same picture shows checked, so this second tap unchecks it.
        tapCheck(wall, cert);
        tapCheck(wall, card);
        click(wall, R.id.tv_right);
        // The wall's result carries imgList, which must hold only card after cert was unchecked.
        List<PicMediaEntity> picked = (List<PicMediaEntity>) shadowOf(wall).getResultIntent().getSerializableExtra("imgList");
        assertEquals(1, picked.size());
        assertEquals(card.getAbsolutePath(), picked.get(0).getLocalPath());
    }

    @Test
    public void aSlowGalleryFillsThePhotoWallOnceItsPicturesAreDelivered() throws Exception {
        MediaStoreStandIn.install();
        MediaStoreStandIn.picture("Camera", "cert.jpg");
        MediaStoreStandIn.picture("Camera", "card.jpg");
        // The one-count latch holds back the gallery's answer until countDown, so the grid starts
        // empty.
        MediaStoreStandIn.gate = new CountDownLatch(1);
        PhotoWallActivity wall = certificatePhotoWall();
        RecyclerView grid = wall.findViewById(R.id.rv);
        assertEquals(0, grid.getAdapter().getItemCount());

        // the gallery answers; until its answer is delivered, the grid's pictures stay those it shows
        MediaStoreStandIn.gate.countDown();
        // The pause lets the gallery's answer come back off the main thread, but the main looper
        // has not run yet, so the grid must still show nothing.
        Thread.sleep(500);
        assertEquals(0, grid.getAdapter().getItemCount());
        // Running the main looper delivers the answer, and the grid then shows both pictures.
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // the tiles keep the grid's one spacing
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void anAlbumEmptiedMeanwhileShowsNoPictures() throws IOException {
        MediaStoreStandIn.install();
        File cert = MediaStoreStandIn.picture("Camera", "cert.jpg");
        File shot = MediaStoreStandIn.picture("Screenshots", "shot.png");
        PhotoWallActivity wall = certificatePhotoWall();
        RecyclerView grid = wall.findViewById(R.id.rv);
        // Both albums together give two tiles on the first showing.
        assertEquals(2, grid.getAdapter().getItemCount());
        // the album list is made on its first showing
        click(wall, R.id.ll_albumName);
        dialog().dismiss();

        // the picture is deleted in the gallery while the wall stays open
        cert.delete();
        // The file is deleted and also dropped from IMAGES, so the next gallery query no longer
        // returns it.
        MediaStoreStandIn.IMAGES.remove(cert.getAbsolutePath());
        chooseAlbum(wall, "Camera");
        // Choosing the emptied album shows the 无图片资源 toast, still switches the title to Camera,
        // and empties the grid.
        assertEquals("无图片资源", toast());
        assertEquals("Camera", text(wall, R.id.tv_center));
        assertEquals(0, grid.getAdapter().getItemCount());

        shot.delete();
        // With every picture gone, the 最近照片 album also shows no tiles. No toast is checked for it.
        MediaStoreStandIn.IMAGES.clear();
        chooseAlbum(wall, "最近照片");
        assertEquals("最近照片", text(wall, R.id.tv_center));
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /** The photo wall opened for the certificate picture, on a phone holding the pictures taken. */
    private static PhotoWallActivity certificatePhotoWall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        UploadCertificateActivity upload = open(UploadCertificateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadCertificateActivity.class).putExtra("businessCode", "2C-GGYYS"));
        // Tapping the certificate picture is what starts the photo wall that the caller then
        // opens.
        click(upload, R.id.iv_certification);
        return open(PhotoWallActivity.class, started(upload, PhotoWallActivity.class));
    }

    /** Taps the check mark of the picture's tile on the photo wall. */
    private static void tapCheck(PhotoWallActivity wall, File picture) {
        RecyclerView grid = wall.findViewById(R.id.rv);
        // Tiles are matched by local path against the adapter's data, so the index found is an
        // adapter position.
        List<PicMediaEntity> tiles = ((NewPhotoWallAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < tiles.size(); i++) {
            if (picture.getAbsolutePath().equals(tiles.get(i).getLocalPath())) {
                // Laying out the grid first makes the view holder at that position exist.
                // findViewHolderForAdapterPosition returns null for a position that was never laid
                // out.
                layOut(grid);
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btnCheck).performClick();
                return;
            }
        }
        // Reached only when no tile has the picture's path.
        throw new AssertionError("no tile of " + picture);
    }

    /** What the photo wall hands back after a person picked one picture. */
    static void pickPicture(Activity from, Intent request) throws IOException {
        // Writes a 40×30 JPEG into the cache directory, so the form gets a real file to upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the picked file to the request intent, as the photo wall would
        // after one pick.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, picked(file));
        settle();
    }
}
