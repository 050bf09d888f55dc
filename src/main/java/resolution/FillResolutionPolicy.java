package resolution;

/** The surface fills the whole screen; the camera is stretched onto it. */
public final class FillResolutionPolicy {
	public FillResolutionPolicy() {
	}
}
