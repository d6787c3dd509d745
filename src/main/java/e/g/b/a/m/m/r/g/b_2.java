/*
 * An activity that shows full-screen playback controls for the current cast session's media
 * client, and serves them through the a_2 interface. onCreate reads theme and style attributes for
 * drawables and a four-slot button type list. It then binds the poster, progress, position,
 * duration, seek, volume and button views to remotePlayer, which drives them, and lays an overlay
 * over the seek bar. The player listener refreshes the title, device name and ad-break UI, and the
 * session listener, attached only between onResume and onPause, finishes the activity from its h
 * callback. isDisconnected is set in onResume and read by the player listener to decide whether a
 * missing media client should close the screen.
 */
package e.g.b.a.m.m.r.g;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.b.q;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.common.util.zzs;

import app.cast.widgets.aq;
import app.cast.widgets.dp;
import app.cast.widgets.tp;
import app.cast.session.l_2;
import app.cast.session.m_2;
import app.cast.session.n_2;

public class b_2 extends c.c.b.e_2 implements e.g.b.a.m.m.r.g.a_2 {
  /**
   * Passed to the session manager's c in onResume and j in onPause; of its callbacks only h has a
   * body, and it finishes the activity.
   */
  private final n_2<e.g.b.a.m.m.d_2> sessionListener = new b_3(null);
  /**
   * Attached to remotePlayer in onCreate before any view is bound, and detached in onDestroy
   * before U() runs.
   */
  private final e.g.b.a.m.m.r.d_2.a_2 playerListener = new b_2.a_2(null);
  private m_2 sessionManager;
  private e.g.b.a.m.m.r.f.b_2 remotePlayer;
  // Overlay view laid over the seek bar
  private tp seekBarOverlay;
  private TextView deviceNameView;
  private SeekBar seekBar;
  private TextView adLabelView;
  private TextView adTitleView;
  private ImageView adImageView;
  private View adBreakContainer;
  /**
   * Background from the first theme attribute, applied to every bound button except slots of type
   * C (hidden) and B (left untouched).
   */
  private @q int buttonBackgroundRes;
  /**
   * Color resource from the second theme attribute; createProgressColorStateList builds the seek
   * bar tint from it.
   */
  private @c.b.m_2 int colorRes;
  /**
   * This and the following drawable ids come from the styled attributes in onCreate and are 0 when
   * an attribute is unset, since getResourceId defaults to 0.
   */
  private @q int progressDrawableRes;
  private @q int thumbDrawableRes;
  private @q int playDrawableRes;
  private @q int pauseDrawableRes;
  private @q int stopDrawableRes;
  private @q int forward10DrawableRes;
  private @q int rewind10DrawableRes;
  private @q int skipNextDrawableRes;
  private @q int skipPreviousDrawableRes;
  private @q int closedCaptionDrawableRes;
  private @q int muteDrawableRes;
  /**
   * Passed as the second argument to each e_2.d call that resolves a button drawable.
   */
  private int controlStyleAttr;
  private ImageView posterImageView;
  private ImageView blurredBackgroundView;
  private dp imageFetcher;
  /**
   * True when onResume found no media client or n() was false; while true, callback d leaves the
   * activity open, and d clears it once a client with n() true appears.
   */
  private boolean isDisconnected;
  /**
   * Views of the four configurable slots in order r, s, t, u; the v slot is bound to play/pause
   * but not stored here.
   */
  private ImageView[] buttonViews = new ImageView[4];
  /**
   * Button type ids parallel to buttonViews, filled in onCreate from a four-entry typed array or
   * with four C entries that hide every slot.
   */
  private int[] buttonIds;

  /**
   * These static accessors let the inner listener classes reach private members through an
   * explicit activity reference.
   */
  public static boolean accessIsDisconnected(b_2 activity) {
    return activity.isDisconnected;
  }

  public static void accessSetDeviceNameText(b_2 activity) {
    activity.setDeviceNameText();
  }

  public static void accessUpdateMediaUi(b_2 activity) {
    activity.updateMediaUi();
  }

  public static void accessUpdateActionBarTitle(b_2 activity) {
    activity.updateActionBarTitle();
  }

  public static TextView accessDeviceNameView(b_2 activity) {
    return activity.deviceNameView;
  }

  /**
   * A client is returned only when a session exists and its e() holds; callers treat null as no
   * media and skip or finish accordingly.
   */
  private final e.g.b.a.m.m.r.d_2 getMediaClient() {
    e.g.b.a.m.m.d_2 session = this.sessionManager.f();
    if (session != null && (session.e())) {
      return session.B();
    }
    return null;
  }

  /**
   * Sets up one button by type id: C hides the view, B leaves it as laid out, and each other
   * listed type gets the shared background, a drawable and a binding on remotePlayer. An id
   * matching none of the branches leaves the view unchanged.
   */
  private final void bindControlButton(
      View view, int id, int type, e.g.b.a.m.m.r.f.b_2 remotePlayer) {
    ImageView imageView = view.findViewById(id);
    if (type == e.g.b.a.a_2.f_2.C) {
      imageView.setVisibility(View.INVISIBLE);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.B) {
      return;
    }
    if (type == e.g.b.a.a_2.f_2.F) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      // All three drawables are resolved up front; the icon starts as play, and w receives play,
      // pause and stop in that order.
      Drawable drawable = e_2.d(this, controlStyleAttr, pauseDrawableRes);
      Drawable drawable2 = e_2.d(this, controlStyleAttr, playDrawableRes);
      Drawable drawable3 = e_2.d(this, controlStyleAttr, stopDrawableRes);
      imageView.setImageDrawable(drawable2);
      remotePlayer.w(imageView, drawable2, drawable, drawable3, null, false);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.I) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      imageView.setImageDrawable(
          e_2.d(this, controlStyleAttr, forward10DrawableRes));
      imageView.setContentDescription(getResources().getString(e.g.b.a.a_2.i_2.E));
      remotePlayer.Q(imageView, 30000L);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.H) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      imageView.setImageDrawable(
          e_2.d(this, controlStyleAttr, rewind10DrawableRes));
      imageView.setContentDescription(getResources().getString(e.g.b.a.a_2.i_2.D));
      remotePlayer.P(imageView, 30000L);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.G) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      imageView.setImageDrawable(
          e_2.d(this, controlStyleAttr, skipNextDrawableRes));
      imageView.setContentDescription(getResources().getString(e.g.b.a.a_2.i_2.B));
      // The forward and rewind slots pass 30000 ms (30 seconds), while both skip slots pass 0.
      remotePlayer.O(imageView, 0);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.D) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      imageView.setImageDrawable(
          e_2.d(this, controlStyleAttr, skipPreviousDrawableRes));
      imageView.setContentDescription(getResources().getString(e.g.b.a.a_2.i_2.o));
      remotePlayer.L(imageView, 0);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.E) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      imageView.setImageDrawable(
          e_2.d(this, controlStyleAttr, closedCaptionDrawableRes));
      // The closed caption and mute buttons get no content description, unlike the forward, rewind
      // and skip buttons.
      remotePlayer.v(imageView);
      return;
    }
    if (type == e.g.b.a.a_2.f_2.A) {
      imageView.setBackgroundResource(this.buttonBackgroundRes);
      imageView.setImageDrawable(e_2.d(this, controlStyleAttr, muteDrawableRes));
      remotePlayer.K(imageView);
    }
  }

  /**
   * Clears isDisconnected and returns false whatever the boolean argument is; the argument is not
   * read.
   */
  public static boolean accessResetDisconnected(b_2 activity, boolean z) {
    activity.isDisconnected = false;
    return false;
  }

  /**
   * Player listener: a refreshes the action bar title, d re-checks the connection, e refreshes the
   * media UI, k writes a fixed string into the device name view, and b and c do nothing.
   */
  public final class a_2 implements e.g.b.a.m.m.r.d_2.a_2 {
    private b_2 activity = b_2.this;

    private a_2() {}

    /**
     * The d_2 argument is not read; the field initializer passes null.
     */
    public a_2(d_2 d) {
      this();
    }

    @Override
    public final void a() {
      accessUpdateActionBarTitle(this.activity);
    }

    @Override
    public final void b() {}

    @Override
    public final void c() {}

    @Override
    public final void d() {
      // The screen closes only when a usable client disappears after having been seen. Example:
      // resumed with no client, so isDisconnected is true and a later d with null does nothing; a
      // client then arrives, the flag clears and the UI refreshes; if it goes away again, d
      // finishes.
      e.g.b.a.m.m.r.d_2 remoteMediaClient = accessMediaClient(this.activity);
      if (remoteMediaClient == null || !remoteMediaClient.n()) {
        if (!accessIsDisconnected(this.activity)) {
          this.activity.finish();
        }
      } else {
        accessResetDisconnected(this.activity, false);
        accessSetDeviceNameText(this.activity);
        accessUpdateMediaUi(this.activity);
      }
    }

    @Override
    public final void e() {
      accessUpdateMediaUi(this.activity);
    }

    @Override
    public final void k() {
      accessDeviceNameView(this.activity)
          .setText(this.activity.getResources().getString(e.g.b.a.a_2.i_2.k));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.sessionManager = e.g.b.a.m.m.c_2.i(this).h();
    // finish() does not return from onCreate, so the remaining setup still runs when there is no
    // session.
    if (this.sessionManager.f() == null) {
      finish();
    }
    this.remotePlayer = new e.g.b.a.m.m.r.f.b_2(this);
    this.remotePlayer.r0(playerListener);
    setContentView(e.g.b.a.a_2.h_2.a);
    // Values come back at indices 0 and 1 in the order of the int array, each defaulting to 0 when
    // unset.
    TypedArray a = obtainStyledAttributes(
        new int[] {c.c.a_2.b_2.U2, c.c.a_2.b_2.B0});
    this.buttonBackgroundRes = a.getResourceId(0, 0);
    this.colorRes = a.getResourceId(1, 0);
    a.recycle();
    // Reads the k_2.f styleable set with attribute b_2.A and style j_2.a as the default sources.
    TypedArray styledAttributes = obtainStyledAttributes(null, e.g.b.a.a_2.k_2.f,
        e.g.b.a.a_2.b_2.A, e.g.b.a.a_2.j_2.a);
    this.controlStyleAttr =
        styledAttributes.getResourceId(e.g.b.a.a_2.k_2.g, 0);
    this.progressDrawableRes =
        styledAttributes.getResourceId(e.g.b.a.a_2.k_2.o, 0);
    this.thumbDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.p, 0);
    this.playDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.m, 0);
    this.pauseDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.l, 0);
    this.stopDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.s, 0);
    this.forward10DrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.r, 0);
    this.rewind10DrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.q, 0);
    this.skipNextDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.n, 0);
    this.skipPreviousDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.j, 0);
    this.closedCaptionDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.k, 0);
    this.muteDrawableRes = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.h, 0);
    // Optional array resource listing one button type id per configurable slot.
    int buttonTypeResId = styledAttributes.getResourceId(e.g.b.a.a_2.k_2.i, 0);
    if (buttonTypeResId != 0) {
      TypedArray buttonTypeArray =
          getResources().obtainTypedArray(buttonTypeResId);
      // Requires exactly four entries, matching buttonViews and getButtonCount; any other length
      // fails the check.
      zzbq.checkArgument(buttonTypeArray.length() == 4);
      this.buttonIds = new int[buttonTypeArray.length()];
      for (int i = 0; i < buttonTypeArray.length(); i++) {
        this.buttonIds[i] =
            buttonTypeArray.getResourceId(i, 0);
      }
      buttonTypeArray.recycle();
    } else {
      // Without the attribute all four slots use C, so bindControlButton hides them and only the v
      // play/pause button shows.
      this.buttonIds = new int[] {
        e.g.b.a.a_2.f_2.C, e.g.b.a.a_2.f_2.C,
            e.g.b.a.a_2.f_2.C, e.g.b.a.a_2.f_2.C};
    }
    styledAttributes.recycle();
    View view = this.findViewById(e.g.b.a.a_2.f_2.c0);
    e.g.b.a.m.m.r.f.b_2 remotePlayer = this.remotePlayer;
    this.posterImageView =
        view.findViewById(e.g.b.a.a_2.f_2.m);
    this.blurredBackgroundView =
        view.findViewById(e.g.b.a.a_2.f_2.o);
    View posterContainer =
        view.findViewById(e.g.b.a.a_2.f_2.n);
    // The ImageHints for the poster carry the display's pixel width and height.
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    remotePlayer.s(posterImageView,
        new ImageHints(4, metrics.widthPixels, metrics.heightPixels),
        posterContainer);
    this.deviceNameView = view.findViewById(e.g.b.a.a_2.f_2.f1);
    remotePlayer.N(
        (ProgressBar) view.findViewById(e.g.b.a.a_2.f_2.A0));
    TextView positionView =
        view.findViewById(e.g.b.a.a_2.f_2.e1);
    TextView durationView =
        view.findViewById(e.g.b.a.a_2.f_2.b0);
    ImageView center =
        view.findViewById(e.g.b.a.a_2.f_2.y0);
    this.seekBar = view.findViewById(e.g.b.a.a_2.f_2.Z0);
    Drawable progressDrawable = this.getResources().getDrawable(this.progressDrawableRes);
    ColorStateList progressTintList = null;
    // Only the default drawable e_2.j is recolored: its progress layer is wrapped and tinted with
    // the enabled/disabled color list and put back, and its background layer gets a SRC_IN filter
    // with color c_2.e. Any other drawable is used as is.
    if (progressDrawable != null) {
      if (this.progressDrawableRes == e.g.b.a.a_2.e_2.j) {
        progressTintList = this.createProgressColorStateList();
        Drawable progressLayerDrawable =
            ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.progress);
        progressLayerDrawable = c.l.f.r.a_2.r(progressLayerDrawable);
        c.l.f.r.a_2.o(progressLayerDrawable, progressTintList);
        ((LayerDrawable) progressDrawable)
            .setDrawableByLayerId(android.R.id.progress, progressLayerDrawable);
        Drawable backgroundLayerDrawable =
            ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.background);
        backgroundLayerDrawable.setColorFilter(getResources().getColor(e.g.b.a.a_2.c_2.e),
            PorterDuff.Mode.SRC_IN);
      }
      this.seekBar.setProgressDrawable(progressDrawable);
    }
    Drawable thumbDrawable = this.getResources().getDrawable(this.thumbDrawableRes);
    if (thumbDrawable != null) {
      // The thumb is tinted only for the default e_2.i, reusing the color list already built for
      // the progress drawable when there is one.
      if (this.thumbDrawableRes == e.g.b.a.a_2.e_2.i) {
        if (progressTintList == null) {
          progressTintList = this.createProgressColorStateList();
        }
        thumbDrawable = c.l.f.r.a_2.r(thumbDrawable);
        c.l.f.r.a_2.o(thumbDrawable, progressTintList);
      }
      this.seekBar.setThumb(thumbDrawable);
    }
    if (zzs.zzanx()) {
      this.seekBar.setSplitTrack(false);
    }
    SeekBar volumeBar = view.findViewById(e.g.b.a.a_2.f_2.z0);
    remotePlayer.I(positionView, true);
    remotePlayer.H(durationView, center);
    remotePlayer.z(this.seekBar);
    remotePlayer.R(volumeBar, new aq(volumeBar, this.seekBar));
    // Slot views are stored in display order r, s, t, u and buttonIds indices 0 to 3 map onto
    // them; the v slot between s and t always gets type F, play/pause.
    this.buttonViews[0] = view.findViewById(e.g.b.a.a_2.f_2.r);
    this.buttonViews[1] = view.findViewById(e.g.b.a.a_2.f_2.s);
    this.buttonViews[2] = view.findViewById(e.g.b.a.a_2.f_2.t);
    this.buttonViews[3] = view.findViewById(e.g.b.a.a_2.f_2.u);
    bindControlButton(view, e.g.b.a.a_2.f_2.r, this.buttonIds[0], remotePlayer);
    bindControlButton(view, e.g.b.a.a_2.f_2.s, this.buttonIds[1], remotePlayer);
    bindControlButton(view, e.g.b.a.a_2.f_2.v, e.g.b.a.a_2.f_2.F, remotePlayer);
    bindControlButton(view, e.g.b.a.a_2.f_2.t, this.buttonIds[2], remotePlayer);
    bindControlButton(view, e.g.b.a.a_2.f_2.u, this.buttonIds[3], remotePlayer);
    this.adBreakContainer = findViewById(e.g.b.a.a_2.f_2.a);
    this.adImageView = this.adBreakContainer.findViewById(e.g.b.a.a_2.f_2.b);
    this.adTitleView = this.adBreakContainer.findViewById(e.g.b.a.a_2.f_2.d);
    this.adLabelView = this.adBreakContainer.findViewById(e.g.b.a.a_2.f_2.c);
    RelativeLayout relativeLayout =
        view.findViewById(e.g.b.a.a_2.f_2.a1);
    this.seekBarOverlay = new tp(this);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the rules keep the overlay between the position
    // and duration views and align it to every edge of the seek bar.
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(-1, -2);
    layoutParams.addRule(RelativeLayout.LEFT_OF, e.g.b.a.a_2.f_2.b0);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, e.g.b.a.a_2.f_2.e1);
    layoutParams.addRule(RelativeLayout.ALIGN_TOP, e.g.b.a.a_2.f_2.Z0);
    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, e.g.b.a.a_2.f_2.Z0);
    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, e.g.b.a.a_2.f_2.Z0);
    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, e.g.b.a.a_2.f_2.Z0);
    this.seekBarOverlay.setLayoutParams(layoutParams);
    // When zzant() holds, start and end padding are copied; otherwise left and right, so the
    // overlay's content lines up with the seek bar's track.
    if (zzs.zzant()) {
      this.seekBarOverlay.setPaddingRelative(this.seekBar.getPaddingStart(),
          this.seekBar.getPaddingTop(), this.seekBar.getPaddingEnd(),
          this.seekBar.getPaddingBottom());
    } else {
      this.seekBarOverlay.setPadding(this.seekBar.getPaddingLeft(),
          this.seekBar.getPaddingTop(), this.seekBar.getPaddingRight(),
          this.seekBar.getPaddingBottom());
    }
    this.seekBarOverlay.setContentDescription(getResources().getString(e.g.b.a.a_2.i_2.C));
    // Color 0 is fully transparent, so the seek bar stays visible beneath the overlay.
    this.seekBarOverlay.setBackgroundColor(0);
    relativeLayout.addView(this.seekBarOverlay);
    setSupportActionBar((Toolbar) findViewById(e.g.b.a.a_2.f_2.s1));
    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().Y(true);
      this.getSupportActionBar().k0(e.g.b.a.a_2.e_2.Q0);
    }
    this.setDeviceNameText();
    this.updateActionBarTitle();
    // The fetcher's hints use adImageView's width and height as they are at this point in
    // onCreate; its d_2 callback receives this activity.
    this.imageFetcher = new dp(this.getApplicationContext(),
        new ImageHints(-1, adImageView.getWidth(), adImageView.getHeight()));
    this.imageFetcher.d(new d_2(this));
  }

  public static TextView accessAdLabelView(b_2 activity) {
    return activity.adLabelView;
  }

  @Override
  public void onDestroy() {
    // The fetcher is released first, then the player listener is detached before U() is called on
    // remotePlayer.
    this.imageFetcher.b();
    e.g.b.a.m.m.r.f.b_2 remotePlayer = this.remotePlayer;
    if (remotePlayer != null) {
      remotePlayer.r0(null);
      this.remotePlayer.U();
    }
    super.onDestroy();
  }

  public static ImageView accessAdImageView(b_2 activity) {
    return activity.adImageView;
  }

  public static e.g.b.a.m.m.r.d_2 accessMediaClient(b_2 activity) {
    return activity.getMediaClient();
  }

  @Override
  public e.g.b.a.m.m.r.f.b_2 getRemotePlayer() {
    return this.remotePlayer;
  }

  /**
   * Fixed at four, matching buttonViews and the four-entry check in onCreate.
   */
  @Override
  public final int getButtonCount() {
    return 4;
  }

  /**
   * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException, a subclass of the declared
   * IndexOutOfBoundsException.
   */
  @Override
  public final ImageView getButtonView(int index) throws IndexOutOfBoundsException {
    return this.buttonViews[index];
  }

  @Override
  public final int getButtonId(int index) throws IndexOutOfBoundsException {
    return this.buttonIds[index];
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation finishes; every item, handled or not, is reported as consumed by returning
    // true.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return true;
  }

  @Override
  public void onPause() {
    // Pairs with onResume: j gets the same listener and session class that c received there.
    e.g.b.a.m.m.c_2.i(this).h()
        .j(sessionListener, e.g.b.a.m.m.d_2.class);
    super.onPause();
  }

  @Override
  public void onResume() {
    // Registers the session listener before checking the session, so the state read below matches
    // what later callbacks report.
    e.g.b.a.m.m.c_2.i(this).h()
        .c(sessionListener, e.g.b.a.m.m.d_2.class);
    l_2 currentSession = e.g.b.a.m.m.c_2.i(this)
        .h().f();
    // Finishes when there is no session or when neither e() nor f() holds; otherwise the state is
    // refreshed.
    if (currentSession == null || (!currentSession.e()
        && !currentSession.f())) {
      finish();
    }
    e.g.b.a.m.m.r.d_2 remoteMediaClient = this.getMediaClient();
    // Records the starting connection state that callback d compares against.
    isDisconnected = remoteMediaClient == null || !remoteMediaClient.n();
    setDeviceNameText();
    updateMediaUi();
    super.onResume();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Toggle the system UI flags for an immersive full-screen view
      int visibility = getWindow().getDecorView().getSystemUiVisibility();
      // Each ^ flips its flag, so a flag already present in the current visibility is cleared
      // rather than set.
      visibility ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      if (zzs.zzans()) {
        visibility ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
      }
      if (zzs.zzanv()) {
        visibility ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }
      getWindow().getDecorView().setSystemUiVisibility(visibility);
      if (zzs.zzanu()) {
        setImmersive(true);
      }
    }
  }

  /**
   * Session listener; only h acts, by finishing the activity.
   */
  public final class b_3 implements n_2 {
    private b_2 activity = b_2.this;

    private b_3() {}

    public b_3(d_2 d) {
      this();
    }

    @Override
    public final void f(l_2 session, int i) {}

    @Override
    public final void g(l_2 session, String s) {}

    @Override
    public final void h(l_2 session, int i) {
      activity.finish();
    }

    @Override
    public final void i(l_2 session, int i) {}

    @Override
    public final void j(l_2 session) {}

    @Override
    public final void l(l_2 session, String s) {}

    @Override
    public final void m(l_2 session, boolean b) {}

    @Override
    public final void n(l_2 session, int i) {}

    @Override
    public final void o(l_2 session) {}
  }

  /**
   * Builds a two-state list: enabled gets the primary color, and not-enabled gets the same RGB
   * with alpha scaled by the float resource d_2.i. Example: primary alpha 255 and factor 0.5 give
   * (int) 127.5 = 127. The enabled spec comes first because ColorStateList picks the first
   * matching state.
   */
  private final ColorStateList createProgressColorStateList() {
    int colorPrimary = getResources().getColor(this.colorRes);
    TypedValue disabledAlpha = new TypedValue();
    getResources().getValue(e.g.b.a.a_2.d_2.i, disabledAlpha, true);
    int disabledColor = Color.argb((int) (disabledAlpha.getFloat() * Color.alpha(colorPrimary)),
        Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary));
    int[] colorStateListColors = new int[] {colorPrimary, disabledColor};
    int[][] colorStateListStates =
        new int[][] {new int[] {android.R.attr.state_enabled}, new int[]
        {-android.R.attr.state_enabled}};
    return new ColorStateList(colorStateListStates, colorStateListColors);
  }

  public SeekBar getSeekBar() {
    return this.seekBar;
  }

  public TextView getDeviceNameView() {
    return this.deviceNameView;
  }

  private final void updateActionBarTitle() {
    MediaInfo mediaInfo;
    MediaMetadata metadata;
    e.g.b.a.m.m.r.d_2 mediaClient = this.getMediaClient();

    // The title changes only when a usable client has media info with metadata; otherwise the
    // current title stays.
    if (mediaClient != null && mediaClient.n()
        && (mediaInfo = mediaClient.h()) != null
        && (metadata = mediaInfo.getMetadata()) != null) {
      c.c.b.a_2 actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.A0(metadata.Lb("com.google.android.gms.cast.metadata.TITLE"));
      }
    }
  }

  /**
   * Formats the device's name into string b; a missing session or device, or an empty name, clears
   * the text to "".
   */
  private final void setDeviceNameText() {
    e.g.b.a.m.m.d_2 session = this.sessionManager.f();
    if (session != null) {
      CastDevice castDevice = session.A();
      if (castDevice != null) {
        String friendlyName = castDevice.Db();
        if (!TextUtils.isEmpty(friendlyName)) {
          TextView textView = this.deviceNameView;
          String string = this.getResources().getString(e.g.b.a.a_2.i_2.b, new Object[] {friendlyName});
          textView.setText(string);
          return;
        }
      }
    }
    this.deviceNameView.setText("");
  }

  /**
   * Switches the screen between ad-break and normal mode on mediaStatus.Zb(); a null client gives
   * null info and status, which selects normal mode.
   */
  private final void updateMediaUi() {
    MediaInfo mediaInfo;
    MediaStatus mediaStatus;
    e.g.b.a.m.m.r.d_2 mediaClient = this.getMediaClient();
    if (mediaClient == null) {
      mediaInfo = null;
    } else {
      mediaInfo = mediaClient.h();
    }
    if (mediaClient == null) {
      mediaStatus = null;
    } else {
      mediaStatus = mediaClient.i();
    }
    if (mediaStatus != null && mediaStatus.Zb()) {
      String adBreakClipImageUrl;
      String adBreakTitle;
      // The background bitmap is built from the poster only while blurredBackgroundView is GONE
      // and the poster is a BitmapDrawable with a bitmap. Normal mode sets it back to GONE, so the
      // next ad break rebuilds it.
      if (zzs.zzant()
          && this.blurredBackgroundView.getVisibility() == View.GONE) {
        Drawable posterDrawable = this.posterImageView.getDrawable();
        if (posterDrawable != null && posterDrawable instanceof BitmapDrawable) {
          Bitmap posterBitmap = ((BitmapDrawable) posterDrawable).getBitmap();
          if (posterBitmap != null) {
            Bitmap blurredArtBitmap = e_2.a(this, posterBitmap,
                0.25f, 7.5f);
            if (blurredArtBitmap != null) {
              blurredBackgroundView.setImageBitmap(blurredArtBitmap);
              blurredBackgroundView.setVisibility(View.VISIBLE);
            }
          }
        }
      }
      AdBreakClipInfo adBreakClipInfo = mediaStatus.Fb();
      if (adBreakClipInfo != null) {
        adBreakTitle = adBreakClipInfo.getTitle();
        adBreakClipImageUrl = adBreakClipInfo.w3();
      } else {
        adBreakTitle = null;
        adBreakClipImageUrl = null;
      }
      adLabelView.setVisibility(View.VISIBLE);
      // An empty or null URL hides adImageView; a non-empty one starts a fetch, and no visibility
      // is set here.
      if (TextUtils.isEmpty(adBreakClipImageUrl)) {
        adImageView.setVisibility(ImageView.GONE);
      } else {
        imageFetcher.e(Uri.parse(adBreakClipImageUrl));
      }
      // Falls back to string a when the clip has no title or there is no clip.
      adTitleView.setText(TextUtils.isEmpty(adBreakTitle)
          ? getResources().getString(e.g.b.a.a_2.i_2.a) : adBreakTitle);
      // Seeking is disabled for the length of the ad break and re-enabled in the normal branch.
      seekBar.setEnabled(false);
      adBreakContainer.setVisibility(View.VISIBLE);
    } else {
      seekBar.setEnabled(true);
      adBreakContainer.setVisibility(View.GONE);
      if (zzs.zzant()) {
        blurredBackgroundView.setVisibility(View.GONE);
        blurredBackgroundView.setImageBitmap(null);
      }
    }
    // Runs in both modes whenever media info exists, passing the seek bar's max and the media's
    // Db() value with -1 to the overlay.
    if (mediaInfo != null) {
      this.seekBarOverlay.b(this.seekBar.getMax());
      this.seekBarOverlay.a(mediaInfo.Db(), -1);
    }
  }
}
