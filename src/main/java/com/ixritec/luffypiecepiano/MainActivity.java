/*
 * Lists the songs and launches GameActivity for the one chosen, but only after ad consent is
 * settled. onCreate passes everything through requireAdConsent and then through BaseActivity's
 * initialize. Inside it, a TransitionTask binds the layout, builds the song adapter from the
 * fields of SongList and wires a RecyclerView whose header fades in as the list scrolls. Each row
 * reads its best score and stars from the same preference keys that GameActivity writes. onResume
 * rebinds all rows so that results from a finished game show on return, and the back press opens a
 * reused quit dialog.
 */
package com.ixritec.luffypiecepiano;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import generated.app.res.SongList;

import generated.app.res.databinding.ConsentDialogBinding;
import generated.app.res.databinding.ItemBinding;
import generated.app.res.databinding.MainBinding;
import generated.app.res.databinding.QuitDialogBinding;

import com.ixritec.luffypiecepiano.model.SongItem;
import com.ixritec.luffypiecepiano.support.DialogHelper;
import com.ixritec.luffypiecepiano.support.ParallaxListener;
import com.ixritec.luffypiecepiano.support.TextFormat;
import com.ixritec.luffypiecepiano.support.WrapperAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private MainBinding binding;

    private WrapperAdapter wrapperAdapter;
    private WrapperAdapter.ItemAdapter songAdapter;
    private DialogHelper<QuitDialogBinding> quitDialog;

    /**
     * If "ads_consent" is already true, the runnable runs at once. Otherwise the consent dialog
     * opens: accept stores the consent, runs the runnable and then dismisses, while decline goes
     * straight to the base back handling and never opens the quit dialog.
     */
    private void requireAdConsent(final Runnable runnable) {
        if (!App.getBooleanPref("ads_consent", false)) {
            DialogHelper.createWithCancelable(this, R.style.AppTheme, R.layout.dialog_consent, false, new DialogHelper.DialogCallback<ConsentDialogBinding>() {
                @Override
                public void onBind(final DialogInterface dialog, ConsentDialogBinding dialogBinding) {
                    dialogBinding.acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            App.putBooleanPref("ads_consent", true);
                            runnable.run();
                            dialog.dismiss();
                        }
                    });

                    dialogBinding.declineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.super.onBackPressed();
                            dialog.dismiss();
                        }
                    });
                }
            }).show();
        } else {
            runnable.run();
        }
    }

    /**
     * Reflects over SongList's public fields. Each field's int value becomes musicRes, and its
     * name, with underscores turned into spaces and then passed to TextFormat.formatTitle, becomes
     * the title; a field named my_song, for example, reaches formatTitle as "my song". Every song
     * starts at speed 5, and any field that cannot be read is skipped with a printed trace.
     */
    public List<SongItem> loadSongList() {
        List<SongItem> songList = new ArrayList<SongItem>();
        Field[] songs = SongList.class.getFields();
        for (int i = 0; i < songs.length; i++) {
            try {
                final int finalI = i;

                final String name = songs[i].getName().replace("_", " ");
                // An anonymous subclass whose instance initializer sets the fields, and finalI is
                // an effectively final copy of i for use inside it.
                songList.add(new SongItem() {
                    {
                        // For a static field, Field.getInt ignores the object argument, so passing
                        // the Field itself still reads the value.
                        musicRes = songs[finalI].getInt(songs[finalI]);
                        title = TextFormat.formatTitle(name);
                        speed = 5f;
                    }
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return songList;
    }

    @Override
    public void onBackPressed() {
        // The quit dialog is built on the first back press and reused for every later one.
        if (quitDialog == null) {
            quitDialog = DialogHelper.createWithCallback(this, R.style.AppTheme, R.layout.dialog_quit, new DialogHelper.DialogCallback<QuitDialogBinding>() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    super.onDismiss(dialogInterface);
                }

                @Override
                public void onBind(final DialogInterface dialogInterface, QuitDialogBinding quitDialogBinding) {
                    quitDialogBinding.quitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls the base class's back handling, which performs the normal back
                            // action instead of reopening this dialog.
                            MainActivity.super.onBackPressed();
                            dialogInterface.dismiss();
                        }
                    });
                    quitDialogBinding.rateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the store listing for this app's own package.
                            MainActivity.this.openStoreLink(MainActivity.this.getPackageName());
                        }
                    });
                    quitDialogBinding.moreAppsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.this.openMoreApps();
                        }
                    });
                }
            });
        }
        quitDialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requireAdConsent(new Runnable() {
            @Override
            public void run() {
                initialize(savedInstanceState, new TransitionTask() {
                    @Override
                    public void run() {
                        // The layout is bound only after consent and inside the transition, so
                        // binding and wrapperAdapter are null until then.
                        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);

                        songAdapter = new WrapperAdapter.ItemAdapter<SongItem, ItemBinding>(R.layout.holder_item, loadSongList()) {
                            @Override
                            protected void bindItem(ItemBinding itemBinding, SongItem songItem, int position) {
                                // Re-read on every bind so that a row shows the latest saved
                                // values.
                                songItem.bestScore = App.getIntPref("best" + songItem.musicRes, 0);
                                songItem.stars = App.getIntPref("stars" + songItem.musicRes, 0);
                                itemBinding.titleText.setText(songItem.title);
                                itemBinding.bestScoreText.setText(String.format("Best Score: %s", songItem.bestScore));

                                // Rows are recycled, so all three stars go back to a border before
                                // the filled ones are set; for example, stars = 2 fills star1 and
                                // star2.
                                itemBinding.star1.setImageResource(R.drawable.ic_star_border);
                                itemBinding.star2.setImageResource(R.drawable.ic_star_border);
                                itemBinding.star3.setImageResource(R.drawable.ic_star_border);

                                if (songItem.stars >= 1) {
                                    itemBinding.star1.setImageResource(R.drawable.ic_star_fill);
                                }
                                if (songItem.stars >= 2) {
                                    itemBinding.star2.setImageResource(R.drawable.ic_star_fill);
                                }
                                if (songItem.stars >= 3) {
                                    itemBinding.star3.setImageResource(R.drawable.ic_star_fill);
                                }
                            }

                            @Override
                            protected void onItemClick(View v, ItemBinding itemBinding, SongItem songItem, int position) {
                                // Only the view registered through addClickableView(R.id.play)
                                // starts a game, and the song is taken from the adapter's list at
                                // that position.
                                if (v.getId() == R.id.play) {
                                    final Intent intent = new Intent(MainActivity.this, GameActivity.class);
                                    intent.putExtra("music", (Parcelable) songAdapter.getItems().get(position));
                                    runTransition(new TransitionTask() {
                                        @Override
                                        public void run() {
                                            startActivity(intent);
                                            super.run();
                                        }
                                    });
                                }
                            }
                        };
                        songAdapter.addClickableView(R.id.play);

                        wrapperAdapter = new WrapperAdapter();
                        wrapperAdapter.addAdapter(songAdapter);

                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                        binding.recyclerView.setHasFixedSize(true);
                        binding.recyclerView.setAdapter(wrapperAdapter);

                        // Fades the header background in as the list scrolls
                        binding.recyclerView.addOnScrollListener(new ParallaxListener(binding.header, false) {
                            @Override
                            public void onScrollOffset(float y) {
                                super.onScrollOffset(y);
                                if (binding.header.getBackground() != null) {
                                    // The header alpha follows the scroll offset but is capped at
                                    // 225: an offset of 100 gives alpha 100, and an offset of 400
                                    // gives 225, short of the drawable maximum of 255.
                                    binding.header.getBackground().setAlpha((int) Math.min(y, 225));
                                }
                            }
                        });
                        // The list screen has its own banner, loaded into the activity's ad
                        // container.
                        bannerAd = loadBanner(binding.adContainer);
                        super.run();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until consent has been given and the initialize transition has run.
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }
}
