/*
 * Stand-in for the phone's in-app billing (billing is not rebuilt here). The store answers
 * unpaid, so the purchase stays locked.
 */
package unnamed;

public final class Purchases
{
	public static boolean unlocked = false;

	private Purchases()
	{
	}

	public static void purchase()
	{
		System.out.println("Purchase not completed: the store answered unpaid");
	}
}
