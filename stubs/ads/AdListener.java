package ads;

/** Stand-in for the ad service's listener: no ad service runs here, so nothing is ever called. */
public interface AdListener {
}
