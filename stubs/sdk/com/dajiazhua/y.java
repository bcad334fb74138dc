// Stand-in for the Dianle offer-wall SDK's listener for spending points.
package com.dajiazhua;

public interface y {
	void sMS(long remaining);

	void sMF(String error);
}
