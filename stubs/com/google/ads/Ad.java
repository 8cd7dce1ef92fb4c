// Stand-in for the AdMob SDK, which no registry here serves: there is no ad service.
package com.google.ads;

/** Something that shows ads; AdView is the one kind here. */
public interface Ad {
}
