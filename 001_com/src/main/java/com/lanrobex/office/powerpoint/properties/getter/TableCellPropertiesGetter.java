/*
 * Resolves the border lines and cell fill of one table cell by merging the cell's own properties
 * with the regions of a table style. The constructor turns the table's style switches into a
 * bitmask. init locates the cell by character position and precomputes its six borders.
 * getProperty then answers lookups from that border array, from the cell's own properties, or from
 * a computed fill. Borders are filled slot by slot, from the most specific matching style region
 * down to the whole-table style. init must run before getProperty, because getProperty reads the
 * state that init sets.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.shape.ITableShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.IElementsTreeIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The style bitmask and style are fixed at construction, while each init call replaces the cell
 * state (props, table, charPosition, border), so one instance can describe different cells in
 * turn.
 */
public class TableCellPropertiesGetter extends TableCellPropertiesGetterBase {

  // cnf style flags
  private static final int CNF_FIRST_ROW = 1;
  /**
   * Each flag is a distinct bit, so flags combine with | and are tested with &. The same bits
   * describe the table's enabled options in cnfMode and the cell's position flags returned by
   * getCNFStyle.
   */
  private static final int CNF_LAST_ROW = 2;
  private static final int CNF_FIRST_COLUMN = 4;
  private static final int CNF_LAST_COLUMN = 8;
  /**
   * For the two banded flags, the cell's bit does not gate the style: a set bit selects band 1 and
   * a clear bit selects band 2.
   */
  private static final int CNF_BANDED_ROWS = 0x10;
  private static final int CNF_BANDED_COLUMNS = 0x20;

  // table cell property ids
  private static final int PROP_GRID_SPAN = 504;
  /**
   * Each id serves as a dispatch key in getProperty and as the key for reading the cell's own
   * setting. The fill is the only id for which a style-derived value is computed when the cell
   * sets none.
   */
  private static final int PROP_CELL_FILL = 506;
  private static final int PROP_TOP_BORDER = 511;
  private static final int PROP_LEFT_BORDER = 512;
  private static final int PROP_BOTTOM_BORDER = 513;
  private static final int PROP_RIGHT_BORDER = 514;
  /**
   * Diagonal lines go corner to corner and, unlike the four edges, do not depend on where the cell
   * sits in the grid.
   */
  private static final int PROP_TL2BR_BORDER = 515;
  private static final int PROP_TR2BL_BORDER = 516;

  /**
   * <pre>
   * Table Cells Border Index:
   * border[0] - left border
   * border[1] - top border
   * border[2] - right border
   * border[3] - bottom border
   * border[4] - top left to bottom right
   * border[5] - top right to bottom left
   * </pre>
   */
  private LineProperties[] border;
  /**
   * Properties of the cell containing charPosition, set by init; they are the fallback for every
   * lookup the border array does not answer.
   */
  private TableCellProperties props;
  /**
   * Table the cell belongs to; computeCellBorder casts it to TableShape, and init only ever stores
   * a TableShape here.
   */
  private ITableShape table;
  /**
   * A character position inside the cell; it selects the cell, its row and the position flags
   * returned by getCNFStyle.
   */
  private int charPosition;
  /**
   * Source of every region style (corners, first and last row and column, bands, whole table) read
   * for borders and fill.
   */
  @Nullable
  private TableStyleGetter tableStyle;
  /**
   * Bitmask of the CNF_ flags the table switches on; it starts at 0 and is only written in the
   * constructor.
   */
  private int cnfMode;

  /**
   * Constructor
   * @param table
   * @param tableStyle
   */
  public TableCellPropertiesGetter(@Nonnull TablePropertiesGetter table,@Nonnull TableStyleGetter tableStyle){
    // Each enabled option adds its bit. For example, first row plus banded rows gives 1 | 0x10 =
    // 0x11. With no options on, cnfMode stays 0 and only the whole-table style can apply.
    this.tableStyle = tableStyle;
    if (table.isStyleFirstRow())
      this.cnfMode = this.cnfMode | CNF_FIRST_ROW;
    if (table.isStyleLastRow()) 
      this.cnfMode = this.cnfMode | CNF_LAST_ROW;
    if (table.isStyleFirstColumn())
      this.cnfMode = this.cnfMode | CNF_FIRST_COLUMN;
    if (table.isStyleLastColumn())
      this.cnfMode = this.cnfMode | CNF_LAST_COLUMN;
    if (table.isStyleBandedRows()) 
      this.cnfMode = this.cnfMode | CNF_BANDED_ROWS;
    if (table.isStyleBandedColumns()) 
      this.cnfMode = this.cnfMode | CNF_BANDED_COLUMNS;
  }

  /**
   * Binds this getter to the cell at characterPosition and resolves its borders at once, so later
   * getProperty calls do not repeat the table walk.
   */
  public void init(TableShape tableShape, int characterPosition) {
    this.props = (TableCellProperties) tableShape.getPropertiesAt(characterPosition, ElementPropertiesType.TableCellProperties);
    this.charPosition = characterPosition;
    this.table = tableShape;
    
    // computeCellBorder reads props, table and charPosition, so all three are assigned first.
    // Otherwise it would use the previous cell's values, or fail on null on the first call.
    LineProperties[] border = computeCellBorder();
    this.border = border;
  }

  /**
   * Border ids return the merged border from init, wrapped in a new ContainerProperty. When that
   * slot is null the lookup falls through to the cell's own properties. So a cell outside the
   * first column still reports its own left border here, although the merged array leaves left
   * empty. Any other id returns the cell's value, or null.
   */
  @Override
  protected Property getProperty(int name){
    Property p = null;
    if(name == PROP_LEFT_BORDER){
      // A non-null slot takes priority over the cell's own entry, since it already holds the
      // cell's line where one applies, or else the style fallback.
      if(this.border[0] != null){
        p = ContainerProperty.create(this.border[0]);
        return p;
      }
    }else if(name == PROP_TOP_BORDER){
      if(this.border[1] != null){
        p = ContainerProperty.create(this.border[1]);
        return p;
      }
    }else if(name == PROP_RIGHT_BORDER){
      if(this.border[2] != null){
        p = ContainerProperty.create(this.border[2]);
        return p;
      }
    }else if(name == PROP_BOTTOM_BORDER){
      if(this.border[3] != null){
        p = ContainerProperty.create(this.border[3]);
        return p;
      }
    }else if(name == PROP_TL2BR_BORDER){
      if(this.border[4] != null){
        p = ContainerProperty.create(this.border[4]);
        return p;
      }
    }else if(name == PROP_TR2BL_BORDER){
      if(this.border[5] != null){
        p = ContainerProperty.create(this.border[5]);
        return p;
      }
    }
    // Reached for every non-border id and for border ids whose merged slot is null.
    p = this.props.getProperty(name);
    if(p == null){
      // Only the fill has a style fallback. computeCellFill never returns null, so a fill lookup
      // always yields a value even when the cell sets none.
      switch(name){
      case PROP_CELL_FILL:
        p = computeCellFill();
        break;
      }
    }

    return p;
  }

  /**
   * Works out where the cell sits in the grid, then merges the cell's own borders with the table
   * style's. Outer edges come from the style's outer borders and interior edges from its inside
   * borders.
   */
  private LineProperties[] computeCellBorder(){
    /*
     * Get the position of the cell in the table
     * (indices start from 1)
     */
    int rowStart = table.getBeginingOfElementAt(charPosition, ElementPropertiesType.TableRowProperties);
    // Row start and end are character positions; rowEnd is the first position after this row and
    // locates the first cell of the next row.
    int rowEnd = table.howLongIsElementAt(rowStart, ElementPropertiesType.TableRowProperties) + rowStart;

    // Matching below is by reference, so the cell is found only if this is the same object the
    // cell tree iterator returns.
    TableCellProperties tcProp = (TableCellProperties) table.getPropertiesAt(charPosition, ElementPropertiesType.TableCellProperties);
    TableShape tableShape = (TableShape) table;
    // The cell walk starts at the row's first position and runs on until it reaches the next row's
    // first cell.
    IElementsTreeIterator<TableCellProperties> cell_iter = tableShape.getTableCellTree().getIterator(rowStart);
    IElementsTreeIterator<TableCellProperties> nextRowFirstCell_iter = tableShape.getTableCellTree().getIterator(rowEnd);
    TableCellProperties nextRowFirstCellProp = null;
    // When no later cell exists this stays null, so for the last row the walk runs to the end of
    // the cell tree.
    if(nextRowFirstCell_iter.hasNext())
      nextRowFirstCellProp = nextRowFirstCell_iter.next();
    // Columns are counted in grid columns, so a cell spanning two columns moves the index by 2.
    int outColumnIndex = 1;//start from 1
    int outColumnNumbers = 0;
    int outColumnEnd = outColumnIndex;
    boolean tcPropFounded = false;

    // For a row with spans 1, 2, 1 and the second cell as target: the first cell moves
    // outColumnIndex to 2, the target sets outColumnEnd = 2 + 2 - 1 = 3, and outColumnNumbers ends
    // at 1 + 2 + 1 = 4.
    while(cell_iter.hasNext()){
      TableCellProperties tmp = cell_iter.next();
      if(tcProp == tmp)
        tcPropFounded = true;

      int gridSpan = 1;
      // A cell with no grid span counts as one column.
      IntProperty intProp = (IntProperty) tmp.getProperty(PROP_GRID_SPAN);
      if(intProp != null)
        gridSpan = intProp.getValue();
      // outColumnEnd is the last grid column the cell covers; it decides whether the right edge is
      // outer or inside.
      if(tcProp == tmp)
        outColumnEnd = outColumnIndex + gridSpan - 1;

      // The found flag is set before this test, so the target's own span is not added and
      // outColumnIndex stays at the cell's first column.
      if(!tcPropFounded)
        outColumnIndex += gridSpan;

      // The break comes before the span is added, so the next row's first cell does not count
      // toward this row's width.
      if(nextRowFirstCellProp != null && tmp == nextRowFirstCellProp){
        break;
      }

      // Every cell of the row, before and after the target, adds its span to the row width.
      outColumnNumbers += gridSpan;
    }

    // The row index is 1 plus the number of rows before the cell's row, and outRowNumbers is the
    // total row count. For example, the second of three rows gives 2 and 3.
    int outRowIndex = 1;//start from 1
    int outRowNumbers = 0;
    boolean trPropFounded = false;

    // Rows are matched by reference, like cells, so this must be the same object the row tree
    // iterator yields.
    TableRowProperties trProp = (TableRowProperties) table.getPropertiesAt(charPosition, ElementPropertiesType.TableRowProperties);
    // The row walk starts at position 0 and never breaks, so it counts every row of the table.
    IElementsTreeIterator<TableRowProperties> row_iter = tableShape.getTableRowTree().getIterator(0);
    while(row_iter.hasNext()){
      TableRowProperties tmp = row_iter.next();
      if(trProp == tmp)
        trPropFounded = true; 

      if(!trPropFounded)
        outRowIndex++;
      outRowNumbers++;
    }

    /*
     * Merge the table style and cell style
     * border[0] - left border
     * border[1] - top border
     * border[2] - right border
     * border[3] - bottom border
     * border[4] - top left to bottom right
     * border[5] - top right to bottom left
     */
    LineProperties[] border = new LineProperties[6];

    final int left = 0;
    final int top = 1;
    final int right = 2;
    final int bottom = 3;
    final int tl2br = 4;
    final int tr2bl = 5;
    // Slots 6 and 7 exist only in the style array; they supply interior right and bottom edges and
    // never appear in the six-slot result.
    final int insideH = 6;
    final int insideV = 7;

    //Get table style borders
    LineProperties[] tableStyleBorder = getTableStyleCellProperties(
      outRowIndex
      , outRowNumbers
      , outColumnIndex
      , outColumnNumbers
      );
    //Get table cell style
    //(cell border)

    ContainerProperty<LineProperties> leftCon = (ContainerProperty<LineProperties>) this.props.getProperty(PROP_LEFT_BORDER);
    LineProperties leftBorder = null;
    if(leftCon != null)
      leftBorder = leftCon.getProperties();

    // Left is set only for cells in grid column 1, from the cell's own line or else the style's
    // outer left. In other columns it stays null, even when the cell sets its own left border.
    if(outColumnIndex == 1){
      if(leftBorder != null){
        border[left] = leftBorder;
      }else{
        border[left] = tableStyleBorder[left];
      }
    }else{
      border[left] = null;
    }

    ContainerProperty<LineProperties> topCon = (ContainerProperty<LineProperties>) this.props.getProperty(PROP_TOP_BORDER);
    LineProperties topBorder = null;
    if(topCon != null)
      topBorder = topCon.getProperties();

    // Top follows the left-edge rule by rows: only row 1 takes the cell's own or the style's top
    // border.
    if(outRowIndex == 1){
      if(topBorder != null){
        border[top] = topBorder;
      }else{
        border[top] = tableStyleBorder[top];
      }
    }else{
      border[top] = null;
    }

    ContainerProperty<LineProperties> rightCon = (ContainerProperty<LineProperties>) this.props.getProperty(PROP_RIGHT_BORDER);
    LineProperties rightBorder = null;
    if(rightCon != null)
      rightBorder = rightCon.getProperties();

    // The cell's own right border wins in any column. Otherwise the last column (outColumnEnd
    // equal to the row width) takes the style's outer right and any other cell takes insideV. With
    // spans 1, 2, 1 the middle cell ends at 3 of 4, so it gets insideV.
    if(rightBorder != null){
      border[right] = rightBorder;
    }else if(outColumnEnd == outColumnNumbers){
      border[right] = tableStyleBorder[right];
    }else{
      border[right] = tableStyleBorder[insideV];
    }

    ContainerProperty<LineProperties> bottomCon = (ContainerProperty<LineProperties>) this.props.getProperty(PROP_BOTTOM_BORDER);
    LineProperties bottomBorder = null;
    if(bottomCon != null)
      bottomBorder = bottomCon.getProperties();

    // Bottom follows the right-edge rule by rows: the cell's own line first, then the outer bottom
    // for the last row, else insideH.
    if(bottomBorder != null){
      border[bottom] = bottomBorder;
    }else if(outRowIndex == outRowNumbers){
      border[bottom] = tableStyleBorder[bottom];
    }else{
      border[bottom] = tableStyleBorder[insideH];
    }

    ContainerProperty<LineProperties> tl2brCon = (ContainerProperty<LineProperties>) this.props.getProperty(PROP_TL2BR_BORDER);
    LineProperties tl2brBorder = null;
    if(tl2brCon != null)
      tl2brBorder = tl2brCon.getProperties();

    // Diagonals ignore position: the cell's own line if set, else the style's.
    if(tl2brBorder != null){
      border[tl2br] = tl2brBorder;
    }else{
      border[tl2br] = tableStyleBorder[tl2br];
    }

    ContainerProperty<LineProperties> tr2blCon = (ContainerProperty<LineProperties>) this.props.getProperty(PROP_TR2BL_BORDER);
    LineProperties tr2blBorder = null;
    if(tr2blCon != null)
      tr2blBorder = tr2blCon.getProperties();

    if(tr2blBorder != null){
      border[tr2bl] = tr2blBorder;
    }else{
      border[tr2bl] = tableStyleBorder[tr2bl];
    }

    // Slots can still be null where neither the cell nor any matching style defines that edge.
    return border;
  }

  /**
   * Get the table style cell border
   * 
   * <pre>
   * Table Cells Border Index:
   * border[0] - left border
   * border[1] - top border
   * border[2] - right border
   * border[3] - bottom border
   * border[4] - top left to bottom right
   * border[5] - top right to bottom left
   * border[6] - inside horizontal border
   * border[7] - inside vertical border
   * </pre>
   * 
   * @param rowIndex from 1
   * @param rowNumbers
   * @param columnIndex from 1
   * @param columnNumbers
   * @return the borders taken from the table style
   */
  private LineProperties[] getTableStyleCellProperties(int rowIndex, int rowNumbers, int columnIndex, int columnNumbers){

    /* get possible cnf style */
    int cnf = this.table.getCNFStyle(this.charPosition, this.cnfMode);

    // Slots start null, and each region block below fills only slots that are still null, so
    // earlier blocks take precedence. The order is the four corners, first row, last row, first
    // column, last column, column bands, row bands, then the whole table.
    LineProperties[] tableStyleBorder = new LineProperties[8];

    final int left = 0;
    final int top = 1;
    final int right = 2;
    final int bottom = 3;
    final int tl2br = 4;
    final int tr2bl = 5;
    final int insideH = 6;
    final int insideV = 7;

    // Becomes true once all eight slots hold a border; each later region block tests it first and
    // is skipped.
    boolean tableStyleBordersAllSeted;

    if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
      && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
      && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
      tableStyleBordersAllSeted = true;
    else tableStyleBordersAllSeted = false;

    // NorthwestcellStyle
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_FIRST_ROW | this.cnfMode & CNF_FIRST_COLUMN) == (CNF_FIRST_ROW | CNF_FIRST_COLUMN)
      && (cnf & CNF_FIRST_ROW | cnf & CNF_FIRST_COLUMN) == (CNF_FIRST_ROW | CNF_FIRST_COLUMN)){
      // Reached only when the table enables first row and first column and the cell's cnf has both
      // bits. Because & binds tighter than |, the test is (mode & 1) | (mode & 4) == 5. For
      // example, a cnf of 0x15 passes and 0x11 does not.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getNorthwestStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getNorthwestStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getNorthwestStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getNorthwestStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getNorthwestStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getNorthwestStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getNorthwestStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getNorthwestStyle().getTR2BLBorder();
      }


      // Recomputed after each block, so the remaining blocks are skipped once nothing is left to
      // fill.
      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // NortheastStyle
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_FIRST_ROW | this.cnfMode & CNF_LAST_COLUMN) == (CNF_FIRST_ROW | CNF_LAST_COLUMN)
      && (cnf & CNF_FIRST_ROW | cnf & CNF_LAST_COLUMN) == (CNF_FIRST_ROW | CNF_LAST_COLUMN)){
      // Top-right corner: needs first row and last column in both cnfMode and cnf.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getNortheastStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getNortheastStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getNortheastStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getNortheastStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getNortheastStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getNortheastStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getNortheastStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getNortheastStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // SouthwestStyle
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_LAST_ROW | this.cnfMode & CNF_FIRST_COLUMN) == (CNF_LAST_ROW | CNF_FIRST_COLUMN)
      && (cnf & CNF_LAST_ROW | cnf & CNF_FIRST_COLUMN) == (CNF_LAST_ROW | CNF_FIRST_COLUMN)){
      // Bottom-left corner: needs last row and first column in both masks.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getSouthwestStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getSouthwestStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getSouthwestStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getSouthwestStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getSouthwestStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getSouthwestStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getSouthwestStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getSouthwestStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // SoutheastStyle
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_LAST_ROW | this.cnfMode & CNF_LAST_COLUMN) == (CNF_LAST_ROW | CNF_LAST_COLUMN)
      && (cnf & CNF_LAST_ROW | cnf & CNF_LAST_COLUMN) == (CNF_LAST_ROW | CNF_LAST_COLUMN)){
      // Bottom-right corner: needs last row and last column in both masks.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getSoutheastStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getSoutheastStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getSoutheastStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getSoutheastStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getSoutheastStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getSoutheastStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getSoutheastStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getSoutheastStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }


    // firstRow
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_FIRST_ROW) == (CNF_FIRST_ROW) 
      && (cnf & CNF_FIRST_ROW) == (CNF_FIRST_ROW)){
      // The first-row style applies when the option is on and the cell's cnf has the first-row
      // bit; it fills only what a corner style left empty.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getFirstRowStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getFirstRowStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getFirstRowStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getFirstRowStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getFirstRowStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        // In row 1 the first-row style's bottom border also fills the inside horizontal slot, so
        // an interior bottom edge under the header row takes that line. In any other row flagged
        // as first row, the style's insideH is used.
        if(rowIndex == 1)
          tableStyleBorder[insideH] = this.tableStyle.getFirstRowStyle().getBottomBorder();
        else tableStyleBorder[insideH] = this.tableStyle.getFirstRowStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getFirstRowStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getFirstRowStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // lastRow
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_LAST_ROW) == (CNF_LAST_ROW) 
      && (cnf & CNF_LAST_ROW) == (CNF_LAST_ROW)){
      // The last-row style follows the first-row rule with the last-row bit, and fills only what
      // earlier blocks left empty.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getLastRowStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getLastRowStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getLastRowStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getLastRowStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getLastRowStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        // In the last row, the inside horizontal slot takes the last-row style's top border; for
        // example row 3 of 3. Other rows flagged as last row use its insideH.
        if(rowIndex == rowNumbers)
          tableStyleBorder[insideH] = this.tableStyle.getLastRowStyle().getTopBorder();
        else tableStyleBorder[insideH] = this.tableStyle.getLastRowStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getLastRowStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getLastRowStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // firstColumn
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_FIRST_COLUMN) == (CNF_FIRST_COLUMN) 
      && (cnf & CNF_FIRST_COLUMN) == (CNF_FIRST_COLUMN)){
      // The first-column style applies when the option is on and the cell's cnf has the
      // first-column bit; row styles have already claimed any shared slots.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getFirstColumnStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getFirstColumnStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getFirstColumnStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        // In the first column the inside vertical slot takes the first column style's right border.
        if(columnIndex == 1)
          tableStyleBorder[insideV] = this.tableStyle.getFirstColumnStyle().getRightBorder();
        else tableStyleBorder[insideV] = this.tableStyle.getFirstColumnStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getFirstColumnStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getFirstColumnStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getFirstColumnStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getFirstColumnStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // lastColumn
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_LAST_COLUMN) == (CNF_LAST_COLUMN)
      && (cnf & CNF_LAST_COLUMN) == (CNF_LAST_COLUMN)){
      // The last-column style follows the first-column rule with the last-column bit.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getLastColumnStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getLastColumnStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getLastColumnStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        // When the cell's first column is the last grid column, for example column 4 of 4, the
        // inside vertical slot takes the last-column style's left border; otherwise it takes that
        // style's insideV.
        if(columnIndex == columnNumbers)
          tableStyleBorder[insideV] = this.tableStyle.getLastColumnStyle().getLeftBorder();
        else tableStyleBorder[insideV] = this.tableStyle.getLastColumnStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getLastColumnStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getLastColumnStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getLastColumnStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getLastColumnStyle().getTR2BLBorder();
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // ColBand1 / ColBand2
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_BANDED_COLUMNS) == (CNF_BANDED_COLUMNS))
    {
      // With column banding on, cells whose cnf has the banded-columns bit take band 1 and all
      // other cells take band 2. So this block runs whenever the option is on and slots remain
      // empty.
      if((cnf & CNF_BANDED_COLUMNS) == (CNF_BANDED_COLUMNS)){
        if(tableStyleBorder[top] == null)
        {
          tableStyleBorder[top] = this.tableStyle.getBand1VerticalStyle().getTopBorder();
        }

        if(tableStyleBorder[bottom] == null)
        {
          tableStyleBorder[bottom] = this.tableStyle.getBand1VerticalStyle().getBottomBorder();
        }

        if(tableStyleBorder[left] == null)
        {
          tableStyleBorder[left] = this.tableStyle.getBand1VerticalStyle().getLeftBorder();
        }

        if(tableStyleBorder[insideV] == null)
        {
          tableStyleBorder[insideV] = this.tableStyle.getBand1VerticalStyle().getInsideVBorder();
        }

        if(tableStyleBorder[right] == null)
        {
          tableStyleBorder[right] = this.tableStyle.getBand1VerticalStyle().getRightBorder();
        }

        if(tableStyleBorder[insideH] == null)
        {
          tableStyleBorder[insideH] = this.tableStyle.getBand1VerticalStyle().getInsideHBorder();
        }

        if(tableStyleBorder[tl2br] == null)
        {
          tableStyleBorder[tl2br] = this.tableStyle.getBand1VerticalStyle().getTL2RBBorder();
        }

        if(tableStyleBorder[tr2bl] == null)
        {
          tableStyleBorder[tr2bl] = this.tableStyle.getBand1VerticalStyle().getTR2BLBorder();
        }
      }else{
        // The band 2 branch is reached by any cell lacking the bit, including edge cells whose
        // earlier region styles left slots empty.
        if(tableStyleBorder[top] == null)
        {
          tableStyleBorder[top] = this.tableStyle.getBand2VerticalStyle().getTopBorder();
        }

        if(tableStyleBorder[bottom] == null)
        {
          tableStyleBorder[bottom] = this.tableStyle.getBand2VerticalStyle().getBottomBorder();
        }

        if(tableStyleBorder[left] == null)
        {
          tableStyleBorder[left] = this.tableStyle.getBand2VerticalStyle().getLeftBorder();
        }

        if(tableStyleBorder[insideV] == null)
        {
          tableStyleBorder[insideV] = this.tableStyle.getBand2VerticalStyle().getInsideVBorder();
        }

        if(tableStyleBorder[right] == null)
        {
          tableStyleBorder[right] = this.tableStyle.getBand2VerticalStyle().getRightBorder();
        }

        if(tableStyleBorder[insideH] == null)
        {
          tableStyleBorder[insideH] = this.tableStyle.getBand2VerticalStyle().getInsideHBorder();
        }

        if(tableStyleBorder[tl2br] == null)
        {
          tableStyleBorder[tl2br] = this.tableStyle.getBand2VerticalStyle().getTL2RBBorder();
        }

        if(tableStyleBorder[tr2bl] == null)
        {
          tableStyleBorder[tr2bl] = this.tableStyle.getBand2VerticalStyle().getTR2BLBorder();
        }
      }


      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }

    // RowBand1 / RowBand2
    if(!tableStyleBordersAllSeted && (this.cnfMode & CNF_BANDED_ROWS) == (CNF_BANDED_ROWS))
    {
      // Row banding follows the column rule with the banded-rows bit. Because it comes after
      // column banding, a column band's borders win over a row band's.
      if((cnf & CNF_BANDED_ROWS) == (CNF_BANDED_ROWS)){

        if(tableStyleBorder[top] == null)
        {
          tableStyleBorder[top] = this.tableStyle.getBand1HorizontalStyle().getTopBorder();
        }

        if(tableStyleBorder[bottom] == null)
        {
          tableStyleBorder[bottom] = this.tableStyle.getBand1HorizontalStyle().getBottomBorder();
        }

        if(tableStyleBorder[left] == null)
        {
          tableStyleBorder[left] = this.tableStyle.getBand1HorizontalStyle().getLeftBorder();
        }

        if(tableStyleBorder[insideV] == null)
        {
          tableStyleBorder[insideV] = this.tableStyle.getBand1HorizontalStyle().getInsideVBorder();
        }

        if(tableStyleBorder[right] == null)
        {
          tableStyleBorder[right] = this.tableStyle.getBand1HorizontalStyle().getRightBorder();
        }

        if(tableStyleBorder[insideH] == null)
        {
          tableStyleBorder[insideH] = this.tableStyle.getBand1HorizontalStyle().getInsideHBorder();
        }

        if(tableStyleBorder[tl2br] == null)
        {
          tableStyleBorder[tl2br] = this.tableStyle.getBand1HorizontalStyle().getTL2RBBorder();
        }

        if(tableStyleBorder[tr2bl] == null)
        {
          tableStyleBorder[tr2bl] = this.tableStyle.getBand1HorizontalStyle().getTR2BLBorder();
        }
      }else{
        if(tableStyleBorder[top] == null)
        {
          tableStyleBorder[top] = this.tableStyle.getBand2HorizontalStyle().getTopBorder();
        }

        if(tableStyleBorder[bottom] == null)
        {
          tableStyleBorder[bottom] = this.tableStyle.getBand2HorizontalStyle().getBottomBorder();
        }

        if(tableStyleBorder[left] == null)
        {
          tableStyleBorder[left] = this.tableStyle.getBand2HorizontalStyle().getLeftBorder();
        }

        if(tableStyleBorder[insideV] == null)
        {
          tableStyleBorder[insideV] = this.tableStyle.getBand2HorizontalStyle().getInsideVBorder();
        }

        if(tableStyleBorder[right] == null)
        {
          tableStyleBorder[right] = this.tableStyle.getBand2HorizontalStyle().getRightBorder();
        }

        if(tableStyleBorder[insideH] == null)
        {
          tableStyleBorder[insideH] = this.tableStyle.getBand2HorizontalStyle().getInsideHBorder();
        }

        if(tableStyleBorder[tl2br] == null)
        {
          tableStyleBorder[tl2br] = this.tableStyle.getBand2HorizontalStyle().getTL2RBBorder();
        }

        if(tableStyleBorder[tr2bl] == null)
        {
          tableStyleBorder[tr2bl] = this.tableStyle.getBand2HorizontalStyle().getTR2BLBorder();
        }
      }

      if(tableStyleBorder[left] != null && tableStyleBorder[top] != null && tableStyleBorder[right] != null 
        && tableStyleBorder[bottom] != null && tableStyleBorder[tl2br] != null && tableStyleBorder[tr2bl] != null
        && tableStyleBorder[insideH] != null && tableStyleBorder[insideV] != null)
        tableStyleBordersAllSeted = true;
      else tableStyleBordersAllSeted = false;
    }


    // wholeTableStyle
    if(!tableStyleBordersAllSeted){
      // The whole-table style is the last fallback and needs no flag; any slot it also leaves null
      // stays null in the result.
      if(tableStyleBorder[top] == null)
      {
        tableStyleBorder[top] = this.tableStyle.getWholeTableStyle().getTopBorder();
      }

      if(tableStyleBorder[bottom] == null)
      {
        tableStyleBorder[bottom] = this.tableStyle.getWholeTableStyle().getBottomBorder();
      }

      if(tableStyleBorder[left] == null)
      {
        tableStyleBorder[left] = this.tableStyle.getWholeTableStyle().getLeftBorder();
      }

      if(tableStyleBorder[insideV] == null)
      {
        tableStyleBorder[insideV] = this.tableStyle.getWholeTableStyle().getInsideVBorder();
      }

      if(tableStyleBorder[right] == null)
      {
        tableStyleBorder[right] = this.tableStyle.getWholeTableStyle().getRightBorder();
      }

      if(tableStyleBorder[insideH] == null)
      {
        tableStyleBorder[insideH] = this.tableStyle.getWholeTableStyle().getInsideHBorder();
      }

      if(tableStyleBorder[tl2br] == null)
      {
        tableStyleBorder[tl2br] = this.tableStyle.getWholeTableStyle().getTL2RBBorder();
      }

      if(tableStyleBorder[tr2bl] == null)
      {
        tableStyleBorder[tr2bl] = this.tableStyle.getWholeTableStyle().getTR2BLBorder();
      }
    }

    // The array always has eight entries indexed as in the table above; computeCellBorder reads
    // slots 6 and 7 for interior edges.
    return tableStyleBorder;
  }

  /**
   * Picks the cell fill from the table style in the same region order as the border lookup. It
   * takes the first matching region whose fill is non-null, instead of merging slots.
   */
  private FillProperty computeCellFill() {
    // Position flags of the cell, tested against cnfMode exactly as in the border lookup.
    int cnf = this.table.getCNFStyle(this.charPosition, this.cnfMode);

    /* Try to get the cell fill property */

    FillProperty fill = null;

    // NorthwestcellStyle
    if(fill == null && (this.cnfMode & CNF_FIRST_ROW | this.cnfMode & CNF_FIRST_COLUMN) == (CNF_FIRST_ROW | CNF_FIRST_COLUMN)
      && (cnf & CNF_FIRST_ROW | cnf & CNF_FIRST_COLUMN) == (CNF_FIRST_ROW | CNF_FIRST_COLUMN)){
      // A matching region whose fill is null does not end the search; the next matching region is
      // tried.
      fill = this.tableStyle.getNorthwestStyle().getCellFill();
    }

    // NortheastStyle
    if(fill == null && (this.cnfMode & CNF_FIRST_ROW | this.cnfMode & CNF_LAST_COLUMN) == (CNF_FIRST_ROW | CNF_LAST_COLUMN)
      && (cnf & CNF_FIRST_ROW | cnf & CNF_LAST_COLUMN) == (CNF_FIRST_ROW | CNF_LAST_COLUMN)){
      fill = this.tableStyle.getNortheastStyle().getCellFill();
    }

    // SouthwestStyle
    if(fill == null && (this.cnfMode & CNF_LAST_ROW | this.cnfMode & CNF_FIRST_COLUMN) == (CNF_LAST_ROW | CNF_FIRST_COLUMN)
      && (cnf & CNF_LAST_ROW | cnf & CNF_FIRST_COLUMN) == (CNF_LAST_ROW | CNF_FIRST_COLUMN)){
      fill = this.tableStyle.getSouthwestStyle().getCellFill();
    }

    // SoutheastStyle
    if(fill == null && (this.cnfMode & CNF_LAST_ROW | this.cnfMode & CNF_LAST_COLUMN) == (CNF_LAST_ROW | CNF_LAST_COLUMN)
      && (cnf & CNF_LAST_ROW | cnf & CNF_LAST_COLUMN) == (CNF_LAST_ROW | CNF_LAST_COLUMN)){
      fill = this.tableStyle.getSoutheastStyle().getCellFill();
    }


    // firstRow
    if(fill == null && (this.cnfMode & CNF_FIRST_ROW) == (CNF_FIRST_ROW) 
      && (cnf & CNF_FIRST_ROW) == (CNF_FIRST_ROW)){
      // Row and column styles are tried only after all four corners fail, so a corner fill takes
      // priority over the first-row fill.
      fill = this.tableStyle.getFirstRowStyle().getCellFill();
    }

    // lastRow
    if(fill == null && (this.cnfMode & CNF_LAST_ROW) == (CNF_LAST_ROW) 
      && (cnf & CNF_LAST_ROW) == (CNF_LAST_ROW)){
      fill = this.tableStyle.getLastRowStyle().getCellFill();
    }

    // firstColumn
    if(fill == null && (this.cnfMode & CNF_FIRST_COLUMN) == (CNF_FIRST_COLUMN) 
      && (cnf & CNF_FIRST_COLUMN) == (CNF_FIRST_COLUMN)){
      fill = this.tableStyle.getFirstColumnStyle().getCellFill();
    }

    // lastColumn
    if(fill == null && (this.cnfMode & CNF_LAST_COLUMN) == (CNF_LAST_COLUMN)
      && (cnf & CNF_LAST_COLUMN) == (CNF_LAST_COLUMN)){
      fill = this.tableStyle.getLastColumnStyle().getCellFill();
    }

    // ColBand1 / ColBand2
    if(fill == null && (this.cnfMode & CNF_BANDED_COLUMNS) == (CNF_BANDED_COLUMNS))
    {
      // A set bit selects band 1 and a clear bit selects band 2. If the chosen band's fill is
      // null, row banding and then the whole table are tried.
      if((cnf & CNF_BANDED_COLUMNS) == (CNF_BANDED_COLUMNS)){
        fill = this.tableStyle.getBand1VerticalStyle().getCellFill();
      }else{
        fill = this.tableStyle.getBand2VerticalStyle().getCellFill();
      }
    }

    // RowBand1 / RowBand2
    if(fill == null && (this.cnfMode & CNF_BANDED_ROWS) == (CNF_BANDED_ROWS))
    {
      // Row bands come after column bands, so a column band's fill takes priority when both
      // options are on.
      if((cnf & CNF_BANDED_ROWS) == (CNF_BANDED_ROWS)){
        fill = this.tableStyle.getBand1HorizontalStyle().getCellFill();
      }else{
        fill = this.tableStyle.getBand2HorizontalStyle().getCellFill();
      }
    }

    // wholeTableStyle
    if(fill == null){
      // The whole-table fill needs no flag and applies to any cell that no region style filled.
      fill = this.tableStyle.getWholeTableStyle().getCellFill();
    }

    // When no style gives a fill, the shared no-fill instance is returned, so a fill lookup never
    // gets null.
    if(fill == null)
      fill = FillProperty.NoFill.getInstance();

    return fill;
  }

}
