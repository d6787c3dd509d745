package auth.signin;

import android.os.Bundle;

import support.annotation.Nullable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Hide;

import java.util.List;

/**
 * Extensions to the GoogleSignInOptions that allow for more
 * application-specific authorizations to be requested from the user.
 */
public interface SignInOptionsExtension {
  /**
   * Returns an integer that identifies the type of this {@link SignInOptionsExtension}.
   */
  @Hide
  public int getExtensionType();

  /**
   * Returns the {@link Bundle} of additional data of this extension.
   */
  @Hide
  public Bundle getExtensionBundle();

  /**
   * Returns the {@link List} of {@link Scope}s needed by this extension.
   */
  @Nullable
  @Hide
  public List<Scope> getScopes();
}
