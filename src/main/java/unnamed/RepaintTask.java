package unnamed;

// Updates the current model's column sizes and repaints the panel .
class RepaintTask implements Runnable
{
	final ValueEditorPanel panel;
	
	RepaintTask(ValueEditorPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void run()
	{
		if(ValueEditorPanel.getCurrentModel(panel) != null)
		{
			ValueEditorPanel.getCurrentModel(panel).resizeColumns(ValueEditorPanel.getTable(panel),ValueEditorPanel.getScrollPane(panel).getViewport());
			
			panel.updateTexts();
			
			panel.validate();
			
			panel.repaint();
		}
	}
}
