package cast.remote.request;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.Hide;

import support.annotation.NonNull;

import lib.play.services.core.wrapper.ObjectWrapper;
import lib.play.services.core.wrapper.ObjectWrappers;

/**
 * Provides API for getting appropriate {@link WebImage}s for a given {@link MediaMetadata}
 */
public class MediaImageProvider {
	
	public static final int NONE = -1;
	
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;
    
	
	
	
    /**
     * Stub class to serve this provider remotely
     */
    public final class MediaImageProviderStub extends ImageProviderService.Stub {
    	private MediaImageProvider owner;

        private MediaImageProviderStub() {
            this.owner = MediaImageProvider.this;
        }
        
		@Override
		public final int getVersion() {
			// Fixed version reported to the remote side, the same value as the notification
			// provider stub.
			return 12211278;
		}
        
		@Override
		public final WebImage getImageAt(MediaMetadata responseWrapper, int index) {
			return this.owner.getImage(responseWrapper, index);
		}
	
      @Override
      public final WebImage getImageWithHints(MediaMetadata metadata, ImageHints imageHints) {
          return owner.getImageForHints(metadata, imageHints);
      }
	
      @Override
      public final ObjectWrapper getWrappedContext() {
          // Wraps the owning provider itself for the remote side.
          return ObjectWrappers.wrap(owner);
      }
    }
    
    private final ImageProviderService provider;
    
    public MediaImageProvider() {
    	// One stub per provider, reached through getProvider; every stub call is forwarded back to
    	// this instance.
    	this.provider = new MediaImageProviderStub();
    }
    
    /**
     * Returns suitable image for the media image type for UI purposes
     *
     * @param metadata    {@link MediaMetadata} to provide image
     * @param hints       {@link ImageHints} whose type identifies the image to be fetched
     * @return Appropriate instance of {@link WebImage}
     */
    public WebImage getImageForHints(MediaMetadata metadata, @NonNull final ImageHints hints) {
    	// Goes through getImage, so a subclass that overrides getImage also changes what this
    	// returns.
    	return this.getImage(metadata, hints.getType());
    }
    
    /**
     * Returns the image from provided in the {@link MediaMetadata} object
     *
     * @param metadata {@link MediaMetadata} to provide image
     * @param type Type to identify image to be fetched
     * @return Appropriate instance of {@link WebImage}
     */
    @Deprecated
    public WebImage getImage(MediaMetadata metadata, int type) {
    	// The type is ignored: this always returns the first image, or null when the metadata is
    	// null or has no images.
    	return ((metadata == null || !metadata.hasImages()) ? null : (WebImage) metadata.getImages().get(0));
    }
	
	@Hide
    public final ImageProviderService getProvider() {
		return this.provider;
	}
}
