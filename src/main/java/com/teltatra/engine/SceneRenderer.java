/*
 * Isometric scene view: static axis values and the camera map tiles to screen, and transformPoint
 * maps back for picking. Entities borrow SceneElement cells through addElement, which reuses
 * freeList entries or creates ProjectileActors, and return them with detachElement. Each render
 * first buckets the elements list into 81 NodeList cells by sort key, then walks the cells in
 * passes: preUpdate, secondary effects, postUpdate, damage markers, render, and finally primary
 * effects from activeList and the cells. Picking floors the inverted point to a tile and tests the
 * board's world agents against their footprints.
 */
package com.teltatra.engine;

import com.teltatra.collections.DiList;
import com.teltatra.collections.Logger;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.SpriteManager;
import com.teltatra.hugo.DamageReportFeedback;
import com.teltatra.a.j.nodelist.NodeList;
import com.teltatra.ai.behavior.ProjectileActor;
import com.teltatra.a.view.unit.CameraFollower;
import com.teltatra.unit.Entity;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SceneRenderer extends SelectionView
{

	public static float viewScaleX;
	public static boolean highlightMode;
	/**
	 * Projection basis before zoom: one tile step in x moves the screen by (axisXx, axisXy), in y
	 * by (axisYx, axisYy); static, so shared by every renderer and element.
	 */
	public static float axisXx;
	public static float axisXy;
	public static float axisYx;
	public static float axisYy;
	public DiList elements;
	public static float viewScaleY;
    public static void resetTransform()
    {
		// Rebuilds the axes from viewScaleX and viewScaleY as initialize does, and turns
		// highlighting off.
		highlightMode = false;
		axisXx = viewScaleX;
		axisXy = viewScaleY;
		axisYx = -viewScaleX;
		axisYy = viewScaleY;
    }

    @Override
    public Vec22 applyCamera( Vec22 screen )
	{
		return transformPoint(screen, false);
	}
    
    public void highlightIfNeeded( SceneElement sceneElement )
    {
    	if (highlightMode){
    		sceneElement.highlight();
    	}
    }

	public final void addElement(Entity inst) {
		// Either way the cell is linked to the entity and appended to activeList, whose primary
		// effects render draws.
		if (freeList.getSize() > 0) {
			SceneElement cell = freeList.getHead();
			inst.cell = cell;
			cell.setFrame( inst );
			freeList.remove(cell);
			activeList.append(cell);
		} else {
			ProjectileActor cell = ProjectileActor.create(this);
			inst.cell = cell;
			cell.setFrame( inst );
			activeList.append(cell);
		}
	}

	public final boolean hitsElement(Vec22 localPoint, Entity element) {
		// The tile box widens right when either x-axis term is negative, left otherwise; e.g. x=3,
		// y=5, scale 2 by 1 with axisYx < 0 covers x in [3, 5) and y in [5, 6).
		Vec22 topLeft = Vec22.of(element.x, element.y);
		Vec22 bottomRight = Vec22.of(element.x, element.y+element.getScaleY());
		if (axisXx < 0 || axisYx < 0) {
			bottomRight.x += element.getScaleX();
		} else {
			topLeft.x -= element.getScaleX();
		}
		
		return localPoint.x >= topLeft.x &&
				localPoint.x < bottomRight.x &&
				localPoint.y >= topLeft.y &&
				localPoint.y < bottomRight.y;
	}


	
	public final float worldToScreenX( float x, float y )
	{
		float cameraX = camera.getX();
		float zoom = camera.zoom;
		// Same result as SceneElement.toScreenX with this camera; zoom is already folded into x1.
		float x1 = axisXx * x * zoom;
		return cameraX + (zoom * (axisYx * y) + x1);
	}

	public final float worldToScreenY( float x, float y )
	{
		float cameraY = camera.getY();
		float zoom = camera.zoom;
		float y1 = axisXy * x * zoom;
		return cameraY + (zoom * (axisYy * y) + y1);
	}

	
	public NodeList freeList = NodeList.ofKind(-1);
	public NodeList activeList = NodeList.ofKind(-1);

	public final void detachElement(Entity inst) {
		// Returns the cell to freeList for a later addElement and unlinks it from the entity; the
		// cell is not destroyed.
		SceneElement cell = (SceneElement) (inst.cell);
		activeList.remove(cell);
		freeList.append(cell);
		inst.cell = null;
	}

	public static float axisXLength;
	public static float axisYLength;

	// Inverts the isometric projection: screen point to tile coordinates, optionally floored.
	public final Vec22 transformPoint(Vec22 screenPoint, boolean world) {
		Vec22 camToPos = Vec22.subtract(screenPoint, camera.getCenter());
        float x = camToPos.x;
		float y = camToPos.y;
		float ax = axisXx * camera.zoom;
		float ay = axisYx * camera.zoom;
		float bx = axisXy * camera.zoom;
		float by = axisYy * camera.zoom;

		// Cramer's rule on the 2x2 system: with axes (32, 16) and (-32, 16), zoom 1 and offset
		// (32, 48), the determinant is 1024 and the tile is (2, 1). Collinear axes make the
		// determinant 0, giving infinite or NaN results.
		float worldX = (x * by - y * ay) / (ax * by - bx * ay);
		float worldY = (y * ax - x * bx) / (ax * by - bx * ay);
		
		return Vec22.of(world ? MathUtil.floorFloat(worldX) : worldX, world? MathUtil.floorFloat(worldY) : worldY);
	}

	public final void removeElement(SceneElement element) {
		if (element != null) {
			// update and sortIntoCells walk this list; duplicates are not checked for.
			elements.add( element );
		}
	}

	public final void clearElement(Entity inst) {
		if (inst.cell != null) {
			removeElement((SceneElement) inst.cell);
		}
	}

	public PlacedUnit pickElement( Vec22 screenPos )
	{
		// Flooring to whole tiles means any point inside a tile picks the same agent.
		Vec22 world = transformPoint(screenPos, true);
		return findHit( world );
	}

	public final void removeElementInstance(Entity inst) {

		boolean found = false;
		if (inst.cell != null) {
			// Linear search; the cell is destroyed and unlinked even when absent from elements,
			// and only that case is logged.
			for (int i = 0; i < elements.getSize(); i++) {
				if (inst.cell == elements.get(i)) {
					elements.removeAt(i);
					found = true;
					break;
				}
			}
			if (!inst.cell.destroyed) {
				inst.cell.destroy();
			}
			inst.cell = null;
			if (!found) {
				Logger.logInfo( StringUtils.concat( "Possible Optimisation: Unnecessary search removeViewObjectForElementInstance: " , NumberFormat.format( inst.id) ),null );
			}
		}
	}

	public final PlacedUnitList pickElements(Vec22 screenPos) {
		Vec22 world = transformPoint(screenPos, true);
		return collectHits(world);
	}

	public final SceneRenderer initialize(GameScene context) {
		super.setListener( context );

		camera = CameraFollower.create();
		selection = PlacedUnitList.create();
		elements = DiList.withCapacity(1024);

		viewScaleX = TileMap.originX;
		viewScaleY = TileMap.originY;

		axisXx = viewScaleX;
		axisXy = viewScaleY;
		axisYx = -viewScaleX;
		axisYy = viewScaleY;

		// These work out to (axisXx, axisXy) and (axisYx, axisYy); the two fields below store
		// angles from Vec22.angleBetween: between the axes, and between screen x and axisY.
		Vec22 axisX = Vec22.of(axisXx * 1.0f + axisYx * 0.0f, axisXy * 1.0f + axisYy * 0.0f);
		Vec22 axisY = Vec22.of(axisXx * 0.0f + axisYx * 1.0f, axisXy * 0.0f + axisYy * 1.0f);

		axisXLength = (float) Vec22.angleBetween(axisX, axisY);
		axisYLength = (float) Vec22.angleBetween(Vec22.of(1, 0), axisY);

		// Each cell's NodeList kind is its index, which sortIntoCells compares against the target
		// cell.
		cells = new NodeList[81];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = NodeList.ofKind(i);
		}
		// Pre-fills freeList so the first 100 addElement calls create nothing.
		for (int i = 0; i < 100; i++) {
			freeList.append(ProjectileActor.create(this));
		}
		
		return this;
	}

	public final PlacedUnit findHit(Vec22 local) {
		PlacedUnit best = null;


		for (int i = 0; i < getBoard().worldAgents.getSize(); i++) {
			PlacedUnit inst = getBoard().worldAgents.get(i);
			// First match in worldAgents order wins, or null; collectHits keeps every match under
			// the same test.
			if (inst.cell != null && !inst.isDestroyRequested() && hitsElement(local, inst)) {
				best = inst;
				break;
			}
		}

		return best;
	}

	@Override
	public void update(float dt) {
		for (int i = elements.getSize()-1; i >= 0; i--) {
			elements.get(i).update( dt );
		}
	}


	@Override
	public void handleEvent(RouteSprite event) {
	}

	@Override
	public void render() {
		// Bucketing first gives every pass below this frame's cell order.
		sortIntoCells();

		for (int i = 0; i < cells.length; i++) {
			SceneElement elementInst = cells[i].getHead();
			while (elementInst != null) {
				elementInst.preUpdate();
				elementInst = elementInst.next;
			}
		}

		for (int i = 0; i < cells.length; i++) {
			SceneElement elementInst = cells[i].getHead();
			while (elementInst != null) {
				elementInst.renderSecondary();
				elementInst = elementInst.next;
			}
		}

		for (int i = 0; i < cells.length; i++) {
			SceneElement elementInst = cells[i].getHead();
			while (elementInst != null) {
				elementInst.postUpdate();
				elementInst = elementInst.next;
			}
		}

		// One marker sprite per tile position in DamageReportFeedback's parallel lists, scaled by
		// zoom; damageYs must be at least as long as damageXs.
		if (DamageReportFeedback.damageXs != null)
		{
			for (int i = 0; i < DamageReportFeedback.damageXs.getSize(); i++) {
				float wx = DamageReportFeedback.damageXs.get(i);
				float wy = DamageReportFeedback.damageYs.get(i);
				
				SpriteManager.drawSprite(
						1351350391,
						worldToScreenX(wx, wy),
						worldToScreenY(wx, wy),
						false, 0,
						1F, camera.zoom, camera.zoom);
			}
		}

		for (int i = 0; i < cells.length; i++) {
			SceneElement elementInst = cells[i].getHead();
			int elemCount = 0;
			while (elementInst != null) {
				elemCount++;
				elementInst.render();
				elementInst = elementInst.next;
			}
		}

		// Cells handed out by addElement draw their primary effects first, then bucketed elements
		// draw theirs and are highlighted when highlightMode is set.
		SceneElement elementInst = activeList.getHead();
		while (elementInst != null) {
			elementInst.renderPrimary();
			elementInst = elementInst.next;
		}

		for (int i = 0; i < cells.length; i++) {
			elementInst = cells[i].getHead();
			while (elementInst != null) {
				elementInst.renderPrimary();
				highlightIfNeeded( elementInst );
				elementInst = elementInst.next;
			}
		}
	}

	@Override
	public void onUnitSelected(PlacedUnit unit) {
		// Only units whose definition is not hidden have their cell put back on elements.
		if (!unit.getDef().hidden) {
			clearElement(unit);
		}
	}

	@Override
	public void onUnitDeselected(PlacedUnit unit) {
		removeElementInstance(unit);
	}

	@Override
	public void refresh() {
		sortIntoCells();
	}

	/**
	 * The new cell joins the elements, as for an effect renderer; removeElementInstance takes it
	 * out again. Kinds that get no cell are skipped by clearElement.
	 */
	@Override
	public void addSprite(RouteSprite sprite) {
		super.addSprite(sprite);
		clearElement(sprite);
	}

	public final PlacedUnitList collectHits(Vec22 local) {
		PlacedUnitList allHits = PlacedUnitList.create ();

		for (int i = 0; i < getBoard().worldAgents.getSize(); i++) {
			PlacedUnit inst = getBoard().worldAgents.get(i);
			if (inst.cell != null && !inst.isDestroyRequested() && hitsElement(local, inst)) {
				allHits.add(inst);
			}
		}

		return allHits;
	}

	public NodeList[] cells;

	// Buckets each element by its sort key; keys outside the range go to the last cell.
	public final void sortIntoCells() {
		for (int i = 0; i < elements.getSize(); i++) {
			SceneElement elem = elements.get(i);
			float location = elem.getSortKey();
			// Keys in [-88, 88] map onto indices 0 to 80: key 0 gives (0 + 88) / 176 * 80 = 40,
			// key 88 gives 80.
			int cell = (int)((location-cellsStartY)/(float)cellsHeight*(float)(cells.length-1));
			if (location < cellsStartY) {
				cell = cells.length-1;
			}
			if (location > cellsEndY) {
				cell = cells.length-1;
			}
			// An element already in the target cell stays put; otherwise it leaves its old list
			// before insertSorted places it.
			if (elem.getEffectHolder() != null) { 
				if (elem.getEffectHolder().kind != cell) {
					elem.getEffectHolder().remove(elem);
					cells[cell].insertSorted(elem);
				}
			} else {
				cells[cell].insertSorted(elem);
			}
		}
	}

	private static int cellsStartY = -88; 
	private static int cellsEndY = 88; 
	private static int cellsHeight = (cellsEndY-cellsStartY);
}
