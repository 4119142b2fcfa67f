/*
 * On a device whose model starts with "SM", tapping take-photo on the form opens
 * UseCameraActivity. That screen starts the capture itself and returns the saved file's path under
 * "image_path". The form must then show the delete button for that photo place. A form built
 * afterwards must open at the photo step with the photo kept.
 */
package com.dorvozo.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorvozo.R;
import com.dorvozo.sp.UserSPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** On phones whose model starts with "SM" the form takes photos through UseCameraActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorvozo.common") // a sandbox of its own: AppRunData reads the model once
public class RegistCameraTest {

    @Test
    public void samsungTakesThePhotoThroughUseCameraActivityAndKeepsIt() throws Exception {
        // Set before the form is built, so the SM-prefixed model selects the UseCameraActivity
        // path.
        ShadowBuild.setModel("SM-G9550");
        UserSPManager.saveVlaueByKey("idcard", "");
        // Needs the same media store provider and cleared "idcard" value as RegistActivityTest,
        // because this class has its own setup.
        Robolectric.setupContentProvider(RegistActivityTest.MediaScanner.class, MediaStore.AUTHORITY);
        Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        regist.findViewById(R.id.carphotoImg).performClick();
        regist.findViewById(R.id.takePhoto).performClick();

        ShadowActivity.IntentForResult open = shadowOf(regist).getNextStartedActivityForResult();
        // Built from the intent the form started. Its setup must start the capture intent that is
        // read below.
        Activity camera = Robolectric.buildActivity(UseCameraActivity.class, open.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The file is written at the capture intent's output path before the camera result
        // arrives, as a real camera would write it.
        File photo = RegistActivityTest.jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent result = shadowOf(camera).getResultIntent();
        // The path returned must be exactly the file that was written.
        assertEquals(photo.getPath(), result.getStringExtra("image_path"));
        shadowOf(regist).receiveResult(open.intent, shadowOf(camera).getResultCode(), result);
        // deleteFour belongs to the fourth place, carphotoImg, the one that was tapped.
        assertEquals(View.VISIBLE, regist.findViewById(R.id.deleteFour).getVisibility());

        // the camera ended the form meanwhile: a new one opens at the photos with the photo taken
        Activity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.loadPicture).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.deleteFour).getVisibility());
    }
}
