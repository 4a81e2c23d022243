package ads;

/** Stand-in for the ad service's listener base class: an AdListener that does nothing. */
public abstract class AdListenerBase implements AdListener {
}
