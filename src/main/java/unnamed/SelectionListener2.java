package unnamed;

/**
 * Listener of the calculator menu: a function entry inserts its text as the
 * key of that kind does, a page entry opens its page over the calculator.
 */
class SelectionListener2
{
  final MainPanel mainPanel;

  SelectionListener2(MainPanel mainPanel)
  {
    this.mainPanel = mainPanel;
  }

  /**
   * @param id the entry chosen
   * @param variant the variant chosen in the entry's sub-menu, or -1
   */
  void select(int id, int variant)
  {
    InputPane pane = this.mainPanel.inputPane;
    switch (id)
    {
    case ArgumentSplitter.FUNCTION_LIST:
      DialogUtil.showPanel(this.mainPanel, new TablePanel());
      return;
    case ArgumentSplitter.VARIABLES:
      DialogUtil.showPanel(this.mainPanel, new EditTable(pane));
      return;
    case ArgumentSplitter.HISTORY:
      DialogUtil.showPanel(this.mainPanel, new CheckBoxColumn(pane));
      return;
    case ArgumentSplitter.SOLVER:
      DialogUtil.showPanel(this.mainPanel, new ControlPanel(ActionKind.options));
      return;
    }
    String[] variants = ArgumentSplitter.split(id);
    if (variant >= 0 && variants != null && variant < variants.length)
    {
      new SelectionListener(pane).handle(variants[variant], variant);
      return;
    }
    // a key of this kind, pressed through the calculator's own handling
    TableCheckBox key = new TableCheckBox();
    key.kind = id;
    InputPane.handleCell(pane, key);
  }
}
