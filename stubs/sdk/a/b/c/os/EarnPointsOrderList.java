// Stand-in for the Youmi offer-wall SDK's list of earn-points orders: each order holds the user ID
// and the points it earned.
package a.b.c.os;

import java.io.Serializable;
import java.util.ArrayList;

public class EarnPointsOrderList extends ArrayList<EarnPointsOrderList.Order> {

	private static final long serialVersionUID = 1L;

	public static class Order implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String customUserID;
		private final int points;

		public Order(String customUserID, int points) {
			this.customUserID = customUserID;
			this.points = points;
		}

		public String getCustomUserID() {
			return customUserID;
		}

		public int getPoints() {
			return points;
		}
	}
}
