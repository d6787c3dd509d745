package fitness.request.parcel;

/**
 * Has no fields or methods; nothing here is read or stored.
 */
public final class FitnessRequestsHolder {
}
