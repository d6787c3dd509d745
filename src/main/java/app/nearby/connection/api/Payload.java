/*
 * Represents data for an endpoint as one of three kinds (bytes, a file or a stream), tagged by a
 * type code and a long id. The public factories wrap the source in FilePayload or StreamPayload
 * and draw the id from a random UUID's low 64 bits. They then call the private constructor, which
 * leaves the other two kinds null. Readers check getType, then call the matching getter. A null
 * source throws before any payload is built.
 */
package app.nearby.connection.api;

import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.Preconditions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

public class Payload {

  /**
   * Codes 1 bytes, 2 file, 3 stream; the create methods pass these same numbers as literals.
   */
  public @interface PayloadType {
  int TYPE_BYTES  = 1;
  int TYPE_FILE   = 2;
  int TYPE_STREAM = 3;
	}

	  public static Payload fromBytes(byte[] bytes) {
	  Preconditions.checkNotNull(bytes, "Cannot create a Payload from null bytes.");
	  // The least significant 64 bits of a fresh random UUID become the id, the value
	  // cancelPayload takes.
	  return createBytesPayload(bytes, UUID.randomUUID().getLeastSignificantBits());
	}

	  public static Payload fromFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
	  return createFilePayload(FilePayload.fromFileDescriptorSource(parcelFileDescriptor), UUID.randomUUID().getLeastSignificantBits());
	}

	  public static Payload fromFile(File file) throws FileNotFoundException {
	  // The size is read from file.length() once, when the payload is created.
	  return createFilePayload(FilePayload.fromFileWithSize(file, file.length()), UUID.randomUUID().getLeastSignificantBits());
	}

	  public static Payload fromStreamDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
	  return createStreamPayload(StreamPayload.fromParcelFileDescriptor(parcelFileDescriptor), UUID.randomUUID().getLeastSignificantBits());
	}

	  public static Payload fromInputStream(InputStream inputStream) {
	  return createStreamPayload(StreamPayload.fromInputStreamSource(inputStream), UUID.randomUUID().getLeastSignificantBits());
	}

	  /**
	   * Lets a caller supply the id instead of drawing a random one; the type code is 2.
	   */
	  @Hide
		public static Payload createFilePayload(FilePayload filePayload, long id) {
	  return new Payload(id, 2, null, filePayload, null);
	}

	  @Hide
		public static Payload createStreamPayload(StreamPayload streamPayload, long id) {
	  return new Payload(id, 3, null, null, streamPayload);
	}

	  @Hide
		public static Payload createBytesPayload(byte[] bytes, long id) {
	  return new Payload(id, 1, bytes, null, null);
	}

	  /**
	   * Each create method fills only the slot matching the type and passes null for the other
	   * two.
	   */
	  private Payload(long id, int type, @Nullable byte[] bytes, @Nullable FilePayload file, @Nullable StreamPayload stream) {
	  this.id = id;
	  this.type = type;
	  this.bytes = bytes;
	  this.file = file;
	  this.stream = stream;
	}

	  @Nullable
		public byte[] getBytes() {
	  return bytes;
	}

	  @Nullable
		public FilePayload getFile() {
	  return file;
	}

	  @Nullable
		public StreamPayload getStream() {
	  return stream;
	}

	  public long getId() {
	  return id;
	}

	  /**
	   * Always one of 1, 2 or 3, fixed at creation by the create method used.
	   */
	  public @PayloadType int getType() {
	  return type;
	}

	/**
	 * Wraps a file source as an open descriptor plus a size in bytes; the File handle exists only
	 * when built from a File.
	 */
	public static class FilePayload {
		private final long size;
		/* size in bytes. */
		@Nullable
				private final File file;

    private FilePayload(@Nullable File file, ParcelFileDescriptor parcelFileDescriptor, long size) {
      this.file = file;
      this.parcelFileDescriptor = parcelFileDescriptor;
      this.size = size;
    }

    @Nullable
    public File getFileHandle() {
      return file;
    }

    @NonNull
    public ParcelFileDescriptor getParcelFileDescriptor() {
      return parcelFileDescriptor;
    }

    public long getSize() {
      return size;
    }

    private final ParcelFileDescriptor parcelFileDescriptor;
/**
 * ParcelFileDescriptor.open throws FileNotFoundException if the file cannot be opened; the size is
 * whatever the caller passes.
 */
@Hide
		public static FilePayload fromFileWithSize(File file, long size) throws FileNotFoundException {
	  return new FilePayload(Preconditions.checkNotNull(file, "Cannot create Payload.File from null java.io.File."),
							  ParcelFileDescriptor.open(file, 268435456),
							  size);
	}

/**
 * Arguments run left to right, so the null check fires before getStatSize is called; the size is
 * read once here.
 */
@Hide
		public static FilePayload fromFileDescriptorSource(ParcelFileDescriptor parcelFileDescriptor) {
	  return new FilePayload(null,
							  Preconditions.checkNotNull(parcelFileDescriptor, "Cannot create Payload.File from null ParcelFileDescriptor."),
							  parcelFileDescriptor.getStatSize());
	}
	}

  /**
   * Holds a stream source as either an InputStream or a descriptor; each factory sets one and
   * leaves the other null.
   */
  public static class StreamPayload {
	@Hide
	public static StreamPayload fromInputStreamSource(InputStream inputStream) {
	  return new StreamPayload(null, Preconditions.checkNotNull(inputStream, "Cannot create Payload.Stream from null InputStream."));
	}

	  @Hide
		public static StreamPayload fromParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
	  return new StreamPayload(Preconditions.checkNotNull(parcelFileDescriptor, "Cannot create Payload.Stream from null ParcelFileDescriptor."), null);
	}

	  /**
	   * For a descriptor-based payload, the first call creates an AutoCloseInputStream and stores
	   * it, so later calls return that same wrapper.
	   */
	  public @NonNull
		InputStream getInputStream() {
	  InputStream _inputStream = this.inputStream;
	  // Lazily wrap the descriptor when the payload was not created from a stream.
	  if(_inputStream == null) {
								this.inputStream = new ParcelFileDescriptor.AutoCloseInputStream(this.parcelFileDescriptor);
							}
	  return this.inputStream;
	}

	  private StreamPayload(@Nullable ParcelFileDescriptor parcelFileDescriptor, @Nullable InputStream inputStream) {
		this.parcelFileDescriptor = parcelFileDescriptor;
		this.inputStream = inputStream;
	}
  /**
   * Null when the payload was built from an InputStream.
   */
  @Nullable
  public ParcelFileDescriptor getParcelFileDescriptor() {
	  return parcelFileDescriptor;
	}
  /**
   * Not final because getInputStream fills it in on first use.
   */
  @Nullable
  private InputStream inputStream;
  @Nullable
  private final ParcelFileDescriptor parcelFileDescriptor;
	}

  /**
   * Random unless a create method was given an explicit id.
   */
  private final long id;
  private final @PayloadType int type;
  @Nullable
		private final byte[] bytes;
  @Nullable
		private final FilePayload file;
  @Nullable
		private final StreamPayload stream;
	}
