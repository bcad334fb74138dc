// Stand-in for the Dianle offer-wall SDK's listener for the user's total points.
package com.dajiazhua;

public interface d {
	void gTMS(String name, long pointTotal);

	void gTMF(String error);
}
