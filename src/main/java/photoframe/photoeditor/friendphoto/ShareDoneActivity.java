package photoframe.photoeditor.friendphoto;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the picture just saved at FriendApp.savedImagePath, to share it or go home.
 */
public class ShareDoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_done);
        ImageView image = (ImageView) findViewById(R.id.share_done_image);
        image.setImageBitmap(BitmapFactory.decodeFile(FriendApp.savedImagePath));
        findViewById(R.id.share_done_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(FriendApp.savedImagePath)));
                startActivity(Intent.createChooser(share, "Share image using"));
            }
        });
        findViewById(R.id.share_done_btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home = new Intent(ShareDoneActivity.this, MainActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
                finish();
            }
        });
    }
}
