package unnamed;

  /** Callback object used by an InputPane to process data entries. */
  class EditCallback implements ResultListener
  {
    private String key;
    private CharClassifier classifier;
    final InputPane owner;

    /**
     * Constructs an EditCallback with specified InputPane data and
     * CharClassifier pattern being used for parsing the data.
     *
     * @param owner
     *   The original InputPane requesting the parse.
     * @param key
     *   The key in the table record associated
     *   with the token.
     * @param classifier
     *   The CharClassifier pattern to be used for
     *   parsing.
     */
    public EditCallback(InputPane owner,String key,CharClassifier classifier)
    {
	this.owner=owner;
	this.key=key;
	this.classifier=classifier;
    }

    @Override
    public void onResult(Value value,Exception error)
    {
	boolean graphical=BaseView.isDisplayed();
	if (!graphical)
	{
	    if (error!=null)
	    {
		owner.view.record(key,null,null,(ParseFailure)error);
		InputPane.getInputField(owner)
		    .setCaretPosition(classifier.getPosition());
		if (!graphical) {
		    owner.dispose();
		    return;
		}
	    }
	    owner.view.record(key,""+owner.view.getHead(),value,null);
	}
	InputPane.getInputField(owner).selectAll();
	owner.dispose();
    }
  }
