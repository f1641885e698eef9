package unnamed;

/**
 * The trace tool's input panel for one kind of curve.
 */
interface Editable {

	void clear();

	void setText(String text);

	void setValues(double x, double y);

	void setValue(double parameter, boolean updateFields);

	void grabFocus();
}
