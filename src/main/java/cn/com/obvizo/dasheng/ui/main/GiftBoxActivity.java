/*
 * Shows a gift message with a frame animation and a coin sound. initData reads the message and the
 * share type from the intent, loads the sound, and plays it once loading finishes. The animation
 * starts on the gift image's background. onPause stops both the sound and the animation, and
 * onDestroy releases the sound pool. The share and close buttons finish with RESULT_CANCELED. The
 * back key finishes with RESULT_OK and "register_return_type" set to "return_normal".
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.utils.ShareUtils;
import cn.com.syratia.jiahaoyou.R;

public class GiftBoxActivity extends BaseActivity {

    private Button mBtnShare;
    private Button mBtnClose;
    private TextView mTvGiftInfo;
    private ImageView mIvGift;

    private SoundPool mSoundPool;

    private AnimationDrawable mAnimationDrawable;

    private String mShareType;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.gift_box_activity);
    }

    @Override
    public void initView() {
        mTvGiftInfo = (TextView) findViewById(R.id.tv_gold_tips);
        mIvGift = (ImageView) findViewById(R.id.iv_gift_animation);
        mBtnShare = (Button) findViewById(R.id.btn_share);
        mBtnClose = (Button) findViewById(R.id.btn_close);
        // The layout must give this image view an AnimationDrawable background, or this cast
        // throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) mIvGift.getBackground();

        mBtnClose.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);

        initData();
    }

    private void initData() {
        mTvGiftInfo.setText(getIntent().getStringExtra("gift_content"));
        mShareType = getIntent().getStringExtra("share_type");

        // Allows at most one stream at a time, on the music stream.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays at volume 1 on both channels, priority 0, with no loop (loop 0) and at
                // normal rate (1).
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
        // load is asynchronous, so playback only happens in the listener above once loading
        // completes.
        mSoundPool.load(this, R.raw.coin, 1);
        showGiftAnimationImg();
    }

    private void showGiftAnimationImg() {
        // The start is posted to the view's message queue so it runs on the main thread after
        // pending layout work. Stopping first makes start begin again from the first frame.
        mIvGift.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAnimationDrawable.isRunning()) {
                        mAnimationDrawable.stop();
                    }
                    mAnimationDrawable.start();
                } catch (Exception e) {
                }
            }
        });
    }

    private void stopGiftAnimationImg() {
        mSoundPool.stop(1);
        mIvGift.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mAnimationDrawable.stop();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only initData starts the animation and sound, so after a pause they are not restarted when
     * the activity resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopGiftAnimationImg();
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null after release keeps a later call from releasing the pool a
        // second time.
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClickEvent(View v) {
        if (v == mBtnShare) {
            // The share UI opens and the activity finishes right away, returning a cancelled
            // result just as the close button does.
            ShareUtils.showShare(this, mShareType, true);
            quitActivity(true, "");
        } else if (v == mBtnClose) {
            quitActivity(true, "");
        }
    }

    /**
     * When isCancel is true, the result is RESULT_CANCELED with no data. Otherwise it is RESULT_OK
     * with returnType under "register_return_type".
     */
    private void quitActivity(boolean isCancel, String returnType) {
        if (isCancel) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("register_return_type", returnType);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, because quitActivity already sets the result and
        // finishes.
        quitActivity(false, "return_normal");
    }
}
