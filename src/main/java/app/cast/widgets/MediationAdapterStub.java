/*
 * Binder stub for the mediation adapter interface. onTransact decodes each numbered transaction
 * from the incoming parcel, calls the matching MediationAdapter method that a subclass implements,
 * and writes the reply. Load codes read an ObjectWrapper, zzkk data, strings and an optional
 * listener binder. Getter codes write back an interface, a Bundle or a boolean. Every handled code
 * writes the no-exception marker, and codes not listed return false.
 */
package app.cast.widgets;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzkk;
import com.google.android.gms.internal.zzko;
import com.google.android.gms.internal.zzqh;

import app.wrapper.ObjectWrapper;

public abstract class MediationAdapterStub extends BinderStub implements MediationAdapter {
    public MediationAdapterStub() {
        // Ties the adapter descriptor to this object, so a caller in the same process that queries
        // that descriptor gets this stub itself rather than a proxy.
        attachInterface(this, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The base BinderStub handler is tried first, and a code it handles never reaches the
        // switch.
        if (zza(i, parcel, parcel2, i2)) {
            return true;
        }
        // listener starts null and stays null when the caller sends a null binder, so the load
        // methods can receive a null listener.
        MediationAdapterListener listener = null;
        IInterface q;
        boolean zzds;
        Bundle zzmr;
        switch (i) {
            case 1: {
                // Fields must be read in the caller's write order: wrapper, zzko, zzkk, string,
                // then listener binder. Reading them in another order would misread every later
                // field.
                ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder());
                zzko adSize = ParcelHelper.readTyped(parcel, zzko.CREATOR);
                zzkk request = ParcelHelper.readTyped(parcel, zzkk.CREATOR);
                String str = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    // A listener object from this process is used as is; any other binder is
                    // wrapped in a MediationAdapterListenerProxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localInterface;
                    } else {
                        listener = new MediationAdapterListenerProxy(binder);
                    }
                }
                loadBannerAd(wrapper, adSize, request, str, listener);
                // For void calls the marker is written only after the method returns.
                parcel2.writeNoException();
                return true;
            }
            case 2:
                // Getter codes write the marker first and the result after it, and the reading
                // side must read them in that order.
                q = getView();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, q);
                return true;
            case 3: {
                // Same layout as code 1, minus the zzko.
                ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder());
                zzkk request = ParcelHelper.readTyped(parcel, zzkk.CREATOR);
                String str = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localInterface;
                    } else {
                        listener = new MediationAdapterListenerProxy(binder);
                    }
                }
                loadInterstitialAd(wrapper, request, str, listener);
                parcel2.writeNoException();
                return true;
            }
            case 4:
                showInterstitial();
                parcel2.writeNoException();
                return true;
            case 5:
                destroy();
                parcel2.writeNoException();
                return true;
            case 6: {
                ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder());
                zzko adSize = ParcelHelper.readTyped(parcel, zzko.CREATOR);
                zzkk request = ParcelHelper.readTyped(parcel, zzkk.CREATOR);
                String str = parcel.readString();
                // Same layout as code 1, with a second string read before the listener binder.
                String str2 = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localInterface;
                    } else {
                        listener = new MediationAdapterListenerProxy(binder);
                    }
                }
                loadBannerAdWithData(wrapper, adSize, request, str, str2, listener);
                parcel2.writeNoException();
                return true;
            }
            case 7: {
                ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder());
                zzkk request = ParcelHelper.readTyped(parcel, zzkk.CREATOR);
                String str = parcel.readString();
                // Same layout as code 3, with a second string read before the listener binder.
                String str2 = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localInterface;
                    } else {
                        listener = new MediationAdapterListenerProxy(binder);
                    }
                }
                loadInterstitialAdWithData(wrapper, request, str, str2, listener);
                parcel2.writeNoException();
                return true;
            }
            case 8:
                pause();
                parcel2.writeNoException();
                return true;
            case 9:
                resume();
                parcel2.writeNoException();
                return true;
            case 10:
                // Java evaluates arguments left to right, so the argument order here is also the
                // wire order: wrapper, zzkk, string, callback binder, string.
                initializeVideo(ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder()), ParcelHelper.readTyped(parcel, zzkk.CREATOR), parcel.readString(), AdCallbackStub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 11:
                // Reads only a zzkk and a string; no wrapper or listener is involved.
                loadVideoAd(ParcelHelper.readTyped(parcel, zzkk.CREATOR), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 12:
                showVideo();
                parcel2.writeNoException();
                return true;
            case 13:
                zzds = isInitialized();
                parcel2.writeNoException();
                // The boolean is written after the marker through ParcelHelper.writeBoolean.
                ParcelHelper.writeBoolean(parcel2, zzds);
                return true;
            case 14: {
                ObjectWrapper wrapper = ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder());
                zzkk request = ParcelHelper.readTyped(parcel, zzkk.CREATOR);
                String str = parcel.readString();
                String str2 = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localInterface;
                    } else {
                        listener = new MediationAdapterListenerProxy(binder);
                    }
                }
                // The zzqh and the string list come after the listener binder on the wire, as the
                // last two arguments evaluated.
                loadNativeAd(wrapper, request, str, str2, listener, ParcelHelper.readTyped(parcel, zzqh.CREATOR), parcel.createStringArrayList());
                parcel2.writeNoException();
                return true;
            }
            case 15:
                q = getAppInstallAdMapper();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, q);
                return true;
            case 16:
                q = getContentAdMapper();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, q);
                return true;
            case 17:
                zzmr = zzmr();
                parcel2.writeNoException();
                // Codes 17 to 19 each return a Bundle, written through writeTyped after the
                // marker.
                ParcelHelper.writeTyped(parcel2, zzmr);
                return true;
            case 18:
                zzmr = getInterstitialAdapterInfo();
                parcel2.writeNoException();
                ParcelHelper.writeTyped(parcel2, zzmr);
                return true;
            case 19:
                zzmr = getAdapterExtras();
                parcel2.writeNoException();
                ParcelHelper.writeTyped(parcel2, zzmr);
                return true;
            case 20:
                // Reads a zzkk followed by two strings.
                loadVideoAdWithData(ParcelHelper.readTyped(parcel, zzkk.CREATOR), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 21:
                // Reads only a wrapper.
                attachContext(ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 22:
                zzds = isVideoReady();
                parcel2.writeNoException();
                ParcelHelper.writeBoolean(parcel2, zzds);
                return true;
            case 23:
                // Reads a wrapper, then a callback binder, then a string list.
                initializeVideoWithKeys(ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder()), AdCallbackStub.asInterface(parcel.readStrongBinder()), parcel.createStringArrayList());
                parcel2.writeNoException();
                return true;
            case 24:
                q = getCustomAdMapper();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, q);
                return true;
            case 25:
                // The single flag is read through ParcelHelper.readBoolean.
                setImmersive(ParcelHelper.readBoolean(parcel));
                parcel2.writeNoException();
                return true;
            case 26:
                q = getVideoController();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, q);
                return true;
            case 27:
                q = getUnifiedAdMapper();
                parcel2.writeNoException();
                ParcelHelper.writeInterface(parcel2, q);
                return true;
            default:
                // Codes outside 1 to 27 return false with nothing written to the reply.
                return false;
        }
    }
}
