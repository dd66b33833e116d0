package calriren.views;

/**
 * Gender codes as the server sends them: 1 male, 2 women, anything else unknown.
 */
public enum Gender {
	MALE(1), WOMEN(2);

	public final int value;

	Gender(int value) {
		this.value = value;
	}
}
