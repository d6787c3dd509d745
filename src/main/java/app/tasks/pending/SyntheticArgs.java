package app.tasks.pending;

// Marker type that only selects a constructor overload.
public final class SyntheticArgs {
}
