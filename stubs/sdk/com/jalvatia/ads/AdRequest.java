// Stand-in for the Touch offer-wall SDK's ad request.
package com.jalvatia.ads;

public class AdRequest {
}
