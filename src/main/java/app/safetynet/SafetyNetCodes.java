/*
 * Declares SafetyNet status codes numbered from 12000, added to those inherited from
 * CommonStatusCodes. Each value equals the number in its constant's name.
 */
package app.safetynet;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.internal.Hide;

/**
 * SafetyNet status codes, in addition to those of {@link CommonStatusCodes}.
 */
public final class SafetyNetCodes extends CommonStatusCodes {

  public static final int STATUS_12000 = 12000;
  public static final int STATUS_12001 = 12001;
  public static final int STATUS_12002 = 12002;
  public static final int STATUS_12003 = 12003;
  public static final int STATUS_12004 = 12004;
  public static final int STATUS_12005 = 12005;
  public static final int STATUS_12006 = 12006;
  public static final int STATUS_12007 = 12007;
  public static final int STATUS_12008 = 12008;
  public static final int STATUS_12009 = 12009;
  @Hide
  public static final int STATUS_12010 = 12010;
  @Hide
  public static final int STATUS_12011 = 12011;
  @Hide
  public static final int STATUS_12012 = 12012;
  public static final int STATUS_12013 = 12013;
  @Hide
  public static final int STATUS_12014 = 12014;
  @Hide
  public static final int STATUS_12015 = 12015;
  /**
   * No constant is declared for 12016, so the run skips from 12015 to 12017.
   */
  @Hide
  public static final int STATUS_12017 = 12017;
  @Hide
  public static final int STATUS_12018 = 12018;

  /**
   * The private constructor keeps this constant holder from being instantiated.
   */
  private SafetyNetCodes() {
  }
}
