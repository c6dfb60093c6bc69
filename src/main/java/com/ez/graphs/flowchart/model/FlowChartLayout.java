package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.FlowchartGraphModel;
import com.ez.graphs.flowchart.utils.GraphUtils;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowChartLayout {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd Copyright Example Corp. 2003, 2024.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
	
	private static Logger L = LoggerFactory.getLogger(FlowChartLayout.class);
	
	public static final String LAYOUT_CENTER_Y="layoutCenterY"; //$NON-NLS-1$
	public static final String LAYOUT_CENTER_X  ="layoutCenterX"; //$NON-NLS-1$

	public static final String EXIT_PERFORM = "EXIT PERFORM"; //$NON-NLS-1$
	public static final String EXIT_PERFORM_ID = "EXIT PERFORM ID"; //$NON-NLS-1$
	/**
	 * Lives per instance, so each static draw starts at 0 like paragraphIDS.
	 * Only XSwitchHandler lowers it, and only drawPerformExitNodes reads it.
	 */
	private double MIN_Y_COORDINATE=0;

	public static final String GO_TO = "GO TO"; //$NON-NLS-1$

	public static final String IF_STATEMENT = "IF"; //$NON-NLS-1$
	public static final String ELSE_STATEMENT = "ELSE"; //$NON-NLS-1$

	public static final String EVALUATE ="EVALUATE"; //$NON-NLS-1$
	public static final int Y_COORDINATE_OFFSET=100;
	
	private static final String EMPTY_STRING="";

	private Map<String, XDrawHandler> handlers = new HashMap<String, XDrawHandler>()
	{{
		put("program", new XBlockHandler()); //$NON-NLS-1$
		put("section", new XSectionHandler()); //$NON-NLS-1$
		put("paragraph", new XParagraphHandler()); //$NON-NLS-1$
		put("ifstatement", new XIfHandler()); //$NON-NLS-1$
		put("then", new XBlockHandler()); //$NON-NLS-1$
		put("else", new XBlockHandler()); //$NON-NLS-1$
		put("statement", new XStatementHandler()); //$NON-NLS-1$

		put("exitstatement", new XStatementHandler()); //$NON-NLS-1$
		put("flowcontrolstatement", new XStatementHandler()); //$NON-NLS-1$
		put("labelstatement", new XStatementHandler()); //$NON-NLS-1$

		put("whilestate", new XWhileHandler()); //$NON-NLS-1$
		put("switchstate", new XSwitchHandler()); //$NON-NLS-1$
		put("performvartimesstate", new XRepeatHandler()); //$NON-NLS-1$
		put("case", new XCaseHandler()); //$NON-NLS-1$
	}};


	private FlowchartGraphModel flowchartGraphModel;
	/**
	 * These lookups and goto_count live per instance, so each static draw starts empty.
	 */
	private Set<String> paragraphIDS = new HashSet<>();
	private Map<String, TSENode> labelIDS = new HashMap<>();
	private Map<String, Set<TSENode>> goToLabel = new HashMap<>();

	private int HGAP = 180;	//horizontal gap between elements;
	private int VGAP = 100; //vertical gap between elements;
	private int SPACEPERTEXTLINE = 0;
	private int goto_count = 0;

	/**
	 * 
	 * @param flowchartGraphModel
	 */
	public FlowChartLayout(FlowchartGraphModel flowchartGraphModel)
	{
		this.flowchartGraphModel = flowchartGraphModel;
	}

	/**
	 * 
	 * @param flowchartGraphModel
	 * @param flow
	 * @param pmonitor
	 */
	public static void draw(FlowchartGraphModel flowchartGraphModel, FlowElement flow, IProgressMonitor pmonitor)
	{
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);

		IPreferenceStore store = PreferenceUtils.getPreferenceStore();

		boolean showFullText = store.getBoolean("showFlowchartAsText"); //$NON-NLS-1$

		monitor.subTask("drawing nodes "); //$NON-NLS-1$
		FlowChartLayout fcl = new FlowChartLayout(flowchartGraphModel);

		// Full-text mode widens the gaps to 300 and 200, and reserves 5 units per text line so
		// tall nodes do not overlap.
		if(showFullText)
		{
			L.debug("Increase width between nodes if flowchart is draw with full text "); //$NON-NLS-1$
			fcl.setHGap(300);
			fcl.setVGap(200);
			fcl.setSpacePerLine(5);
		}

		fcl.draw(flow, 0, 0, monitor.newChild(100));

		monitor.setTaskName(EMPTY_STRING);
	}

	private void setSpacePerLine(int i) {


		SPACEPERTEXTLINE = i;
	}

	private void setVGap(int i) {
		VGAP = i;
	}

	private void setHGap(int i) {
		HGAP = i;

	}

	/**
	 * 
	 * @param element
	 * @param x
	 * @param y
	 * @param pmonitor
	 * @return
	 */
	private ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor)
	{
		SubMonitor monitor = SubMonitor.convert(pmonitor,100);

		ArrayList<TSENode> ret = null;

		monitor.subTask("drawing node "+element.getType()); //$NON-NLS-1$

		L.debug("element: "+element.getType().toLowerCase()); //$NON-NLS-1$

		// Lookup is by lowercased type. An unknown type logs a warning and yields an empty list,
		// which callers treat as nothing drawn.
		XDrawHandler handler = handlers.get(element.getType().toLowerCase());
		if(handler == null)
		{
			L.warn("element not handled "+element.getType()); //$NON-NLS-1$
			ret = new ArrayList<TSENode>();
		}	
		else 
			ret = handler.draw(element, x, y,monitor.newChild(100));

		monitor.setWorkRemaining(0);

		return ret;
	}


	/**
	 * Block - sursa: Then, Else, Program
	 *
	 */
	class XBlockHandler implements XDrawHandler 
	{
		/**
		 * Returns the first node drawn, which is the entry for the caller's edge, then the node
		 * the next sibling continues from. Each statement is drawn below the bottom of the one
		 * before and linked to it.
		 */
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();			
			if(monitor.isCanceled())
				return nodes;

			List<FlowElement> stmts = element.getStatements();

			if(stmts != null)
			{

				//Look if alteast one of statement has the text is a GOTO
				Optional<FlowElement> goToElement=stmts.stream().filter(st->st.getSourceInfo().text.trim().startsWith(GO_TO)).findAny();

				boolean goToFound = goToElement.isPresent();

				TSENode firstN = null;
				TSENode last = null;
				TSENode first =null;

				TSENode oldnode = null;

				TSEGraph graph = flowchartGraphModel.getGraph();

				monitor.setWorkRemaining(stmts.size());

				for(FlowElement fe: stmts)
				{
					if(monitor.isCanceled())
						break;

					ArrayList<TSENode> sResult = FlowChartLayout.this.draw(fe, x, y,monitor.newChild(1));

					if(sResult.size() > 0)
					{
						first = sResult.get(0);
						if(firstN == null)
						{
							firstN = first;
							nodes.add(firstN);
						}

						last = sResult.get(sResult.size()-1);

						if(oldnode != null)
						{
							L.debug("draw edge: "+oldnode.getName()+" to "+"first"); //$NON-NLS-1$ //$NON-NLS-2$
							// After an exit, dead code or GO TO, control does not fall into a
							// following section. Only a GO TO whose target id is a paragraph
							// already drawn gets an edge into that section.
							if((oldnode.hasAttribute("exitstatement") || oldnode.hasAttribute("IS_DEAD_CODE") || oldnode.hasAttribute("flow_control_statement, paragraph_ref id")) && "section".equals(fe.getType().toLowerCase())) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
							{
								if(oldnode.hasAttribute("flow_control_statement, paragraph_ref id")) //$NON-NLS-1$
								{
									String val = (String)oldnode.getAttributeValue("flow_control_statement, paragraph_ref id"); //$NON-NLS-1$
									if(paragraphIDS.contains(val))
									{
										graph.addEdge(oldnode, first);	//draw edge to section
									}
								}
							}
							else
							{
								graph.addEdge(oldnode, first);
							}
  						}
						oldnode = last;
						y = oldnode.getBottom();

					}

					// if it exit the evaluated until we need to align after value after first childs 
					if(EVALUATE.equalsIgnoreCase(fe.getSourceInfo().text))
					{
						List<TSENode>exitNodes=GraphUtils.findAllByText(sResult,EXIT_PERFORM);

						//if present we do not align the next elements
						if(goToFound==false && !exitNodes.isEmpty())
						{
							nodes.addAll(exitNodes);
							nodes.add(last); //align next shapes on next childs
							return nodes;
						}

					}

					// An EXIT PERFORM or GO TO at the head of a statement's result ends the block.
					// The remaining statements are not drawn.
					if(first!=null && EXIT_PERFORM.equalsIgnoreCase(first.getText()))
					{ 
						L.debug( "perform until exit condition is reached."); //$NON-NLS-1$
						if(!nodes.contains(first))
						{
							nodes.add(first); //align next shapes at exit perform alignment
						}
						return nodes;
					}

					if(first!=null && first.getText().startsWith(GO_TO))
					{ 
						nodes.add(first); //align next shapes at goto alignmet
						return nodes;
					}

				}
				if(last!=null)
				{	
					nodes.add(last); //align next shapes at last child position
				}
			}
			return nodes;
		}
	}

	class XSectionHandler implements XDrawHandler {

		/**
		 * The section node goes one VGAP above its first paragraph and is linked to it. Paragraphs
		 * follow in order, each linked to the previous one unless fall-through is suppressed.
		 */
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<>();			
			if(monitor.isCanceled())
				return nodes;

			L.debug("draw section "+element); //$NON-NLS-1$

			Properties pr = element.getProperties();
			String name = pr.getProperty("Name"); //$NON-NLS-1$

			element.getSourceInfo().setText(name);			

			TSENode sectionNode = flowchartGraphModel.createNode(element);

			y -= VGAP;
			sectionNode.setCenterX(x);
			sectionNode.setCenterY(y);
			sectionNode.setAttribute(LAYOUT_CENTER_X,x);
			sectionNode.setAttribute(LAYOUT_CENTER_Y,y);
			nodes.add(sectionNode);

			List<FlowElement> stmts = element.getStatements();

			if(stmts != null)
			{
				TSENode first = null;
				TSENode last = null;

				TSEGraph graph = flowchartGraphModel.getGraph();

				monitor.setWorkRemaining(stmts.size());

				//no fall through if FallThrough element of a paragraph had the value 0
				boolean noFallThrough = false;
				for(FlowElement fe: stmts)
				{
					if(monitor.isCanceled())
						break;

					ArrayList<TSENode> sResult = FlowChartLayout.this.draw(fe, x, y,monitor.newChild(1));

					if(sResult.size() > 0)
					{						
						TSENode paraNode = sResult.get(0);
						if(first == null)
						{
							first = paraNode;
							nodes.add(first);

							graph.addEdge(sectionNode, first);	//draw edge to section
						}

						if(last != null && !noFallThrough)
						{
							graph.addEdge(last, paraNode);
							L.debug( "draw edge to paragraph"); //$NON-NLS-1$
						}


						last = sResult.get(sResult.size()-1);

						y = last.getBottom();

						// A paragraph ending in an exit statement is returned to the caller and
						// gets no edge into the next paragraph.
						if(last.hasAttribute("exitstatement")) //$NON-NLS-1$
						{
							nodes.add(last);
							last = null;
						}
					}

					if("Paragraph".equalsIgnoreCase(fe.getType())) { //$NON-NLS-1$
						Properties props = fe.getProperties();
						String paragraphName = props.getProperty("Name"); //$NON-NLS-1$
						L.debug(String.format("starting to process fall through value associated with %s paragraph", paragraphName)); //$NON-NLS-1$
						String fallThrough  = props.getProperty("FallThrough"); //$NON-NLS-1$
						// The value is read after this paragraph is drawn, so it only controls the
						// edge into the next paragraph. A "0" suppresses the fall-through edge
						// from this paragraph's last node. A missing property means no
						// suppression. A non-numeric value makes Integer.valueOf throw
						// NumberFormatException.
						noFallThrough = Objects.nonNull(fallThrough) ?  Integer.valueOf(fallThrough) == 0 : false;
						L.debug(String.format("fall through value corresponding to %s is %s ", paragraphName, fallThrough)); //$NON-NLS-1$
					}else {
						L.info("fall through is processed only for paragraps"); //$NON-NLS-1$
					}
				} 

				if(last!=null)
					nodes.add(last);
			}

			return nodes;
		}
	}


	/**
	 * Paragraph 
	 * 
	 *
	 */
	class XParagraphHandler implements XDrawHandler 
	{
		/**
		 * Statements are chained under the paragraph node. Each one takes the X of the previous
		 * statement's last node, so nested shifts carry forward.
		 */
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor)
		{
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();	
			if(monitor.isCanceled())
				return nodes;

			L.debug("draw paragraph "+element); //$NON-NLS-1$

			Properties pr = element.getProperties();			
			String name = pr.getProperty("Name"); //$NON-NLS-1$

			element.getSourceInfo().setText(name);			

			TSENode paragNode = flowchartGraphModel.createNode(element);

			// Paragraph ids are recorded as they are drawn. The block handler only links a GO TO
			// to a following section when its target id is in this set.
			paragraphIDS.add(pr.getProperty("id")); //$NON-NLS-1$
			
			y -= VGAP;			
			paragNode.setCenterX(x);
			paragNode.setCenterY(y);
			paragNode.setAttribute(LAYOUT_CENTER_X,x);
			paragNode.setAttribute(LAYOUT_CENTER_Y,y);
			
			nodes.add(paragNode);

			List<FlowElement> stmts = element.getStatements();
			TSENode last=null; 

			if(stmts != null)
			{		
				monitor.setWorkRemaining(stmts.size());

				// With statements present, the first one links from the paragraph node itself.
				last = paragNode;

				TSEGraph graph = flowchartGraphModel.getGraph();


				for(FlowElement fe: stmts)
				{
					if(monitor.isCanceled())
						break;

					ArrayList<TSENode> sResult = FlowChartLayout.this.draw(fe, x, y,monitor.newChild(1));

					if(sResult.size()!=0)
					{
						TSENode first = sResult.get(0);
						graph.addEdge(last, first);
						last = sResult.get(sResult.size()-1);
						y = last.getBottom();
						x = last.getCenterX();
					}

				}
			}

			// Returns only the paragraph node when no statement was drawn.
			if(last!=null && last!=paragNode)
				nodes.add(last);


			return nodes;
		}

	}
	/**
	 * statement
	 * 
	 */
	class XStatementHandler implements XDrawHandler 
	{
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor)
		{
			SubMonitor monitor = SubMonitor.convert(pmonitor,1);

			ArrayList<TSENode> nodes = new ArrayList<>();	
			if(monitor.isCanceled())
				return nodes;
			
			L.debug("draw statement "+element.getType()); //$NON-NLS-1$		
			
			TSENode stmtNode  = flowchartGraphModel.createNode(element);

			// Y decreases downward. Each node sits VGAP below the previous bottom, plus room for
			// each text line. For example, with y 0, VGAP 100, height 3 and 5 per line, y becomes
			// -115.
			y -= VGAP+(element.getHeight()*SPACEPERTEXTLINE);
			stmtNode.setCenterX(x);
			stmtNode.setCenterY(y);
			stmtNode.setAttribute(LAYOUT_CENTER_X,x);
			stmtNode.setAttribute(LAYOUT_CENTER_Y,y);
			nodes.add(stmtNode);

			// This comparison is case-sensitive, unlike the handler lookup, which lowercases the
			// type.
			if(element.getType().equals("LabelStatement")) //$NON-NLS-1$
			{				
				Properties pr = element.getProperties();
				String key = pr.getProperty("id"); //$NON-NLS-1$
				// Registering the label first lets later GO TOs link at once. Any GO TOs parked
				// earlier for this id are linked now.
				labelIDS.put(key,stmtNode);
				if(goToLabel.containsKey(key))
				{
					Set<TSENode> nodesToParagraph = goToLabel.get(key);
					for (TSENode nodeToGo : nodesToParagraph)
					{
						computeGOTOedges(element, x, nodeToGo, stmtNode);
					}
				}
				
			}
			
			monitor.worked(1);

			return nodes;
		}
	}

	/**
	 * ifstatement
	 * 
	 */
	class XIfHandler implements XDrawHandler 
	{
		/**
		 * Expects zero, one (THEN) or two (THEN, ELSE) children. The result ends with the join
		 * point, unless a branch ends in EXIT PERFORM or a flow-control jump.
		 */
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor,3);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();
			if(monitor.isCanceled())
				return nodes;

			List<FlowElement> stmts = element.getStatements();
			FlowElement tElem = null;
			FlowElement eElem = null;
			if(stmts.size() == 2)
			{
				tElem = stmts.get(0);
				eElem = stmts.get(1);
			} 
			else if(stmts.size() == 1)
			{
				tElem = stmts.get(0);
			} 
			else
				L.debug( "if statement without THEN/ELSE ?"); //$NON-NLS-1$

			TSENode ifNode = flowchartGraphModel.createNode(element);
			nodes.add(ifNode);
			y -= VGAP;
			ifNode.setCenterX(x);
			ifNode.setCenterY(y);
			ifNode.setAttribute(LAYOUT_CENTER_X,x);
			ifNode.setAttribute(LAYOUT_CENTER_Y,y);


			//then part
			ArrayList<TSENode> tResult = null;

			if(tElem != null)
			{
				// The THEN branch shifts left by HGAP for each level of topPos difference. For
				// example, a difference of 2 with HGAP 180 puts it 360 left of the IF.
				double left = x - ((element.getTopPos() - tElem.getTopPos()) * HGAP);
				tResult = FlowChartLayout.this.draw(tElem, left, y,monitor.newChild(1));
			} 
			else
				monitor.worked(1);

			if(monitor.isCanceled())
				return nodes;
			//else part
			ArrayList<TSENode> eResult = null;

			if(eElem != null)
			{
				// The ELSE branch shifts right by childTop columns of HGAP.
				double right = x + eElem.getChildTop() * HGAP;
				eResult = FlowChartLayout.this.draw(eElem, right, y,monitor.newChild(1));
			} else
				monitor.worked(1);

			if(monitor.isCanceled())
				return nodes;

			//nodurile terminale 
			TSEGraph graph = flowchartGraphModel.getGraph();

			// Y grows upward, so the smaller center Y is the lower branch end. The join point sits
			// one VGAP below whichever branch reaches lower.
			double miny = y;
			if(tResult!=null && !tResult.isEmpty())
			{
				TSENode lastNode =tResult.get(tResult.size()-1);
				miny=lastNode.getCenterY();
				
			}

			if(eResult!=null && !eResult.isEmpty())
			{
				TSENode lastNode =eResult.get(eResult.size()-1);
				miny=lastNode.getCenterY()<miny?lastNode.getCenterY():miny;
			}
			miny -= VGAP;

			TSENode endNode = buildEndNode(miny, x);

			boolean noThen=true;
			boolean noElse=true;
			boolean isFlowControlStatement=true;
			//then part
			TSEEdge edge = null;
			TSENode lastNode= null;
			List<TSENode> exitNodes=null;

			//if start with go to is as exit perform and will need to align the end point
			boolean containsEndStatement=mustBeAlign(tResult);

			if(tResult != null && !tResult.isEmpty())
			{
				L.debug( "draw edge to first then"); //$NON-NLS-1$
				TSENode thenNode = tResult.get(0);
				edge = (TSEEdge)graph.addEdge(ifNode, thenNode);
				GraphUtils.setType(edge, GraphUtils.IF_THEN_BEGIN);
				GraphUtils.setOrthogonalPath(edge);

				L.debug( "draw edge to from last then to end point"); //$NON-NLS-1$
				lastNode=tResult.get(tResult.size()-1);

				//analyze if EXIT is present inside the childs and will set the attribure
				exitNodes=GraphUtils.findAllByText(tResult,EXIT_PERFORM);

				//special case on exit evaluate , add exit evaluate for exit and continue
				// the execution of next shapes
				if(EVALUATE.equalsIgnoreCase(thenNode.getText()) && !exitNodes.isEmpty())
				{
					exitNodes.stream().forEach(node->
					{
						node.setAttribute(EXIT_PERFORM_ID, EXIT_PERFORM);
						nodes.add(node);	

					});
				}

				// A THEN ending in EXIT PERFORM is returned for outer alignment and not joined to
				// the end point.
				if(EXIT_PERFORM.equalsIgnoreCase(lastNode.getText()))
				{ 
					lastNode.setAttribute(EXIT_PERFORM_ID, EXIT_PERFORM);
					nodes.add(lastNode);
					isFlowControlStatement =false;
				}	

				if(isFlowControlStatement)
				{
					processFlowControlStatement(lastNode, element, x, edge, graph,
							endNode, nodes, new Pair<>(EMPTY_STRING,false));
				}
				noThen=false;

			}

			//else part

			if(eResult != null && !eResult.isEmpty())
			{
				L.debug( "draw edge to first else"); //$NON-NLS-1$
				TSENode elseNode = eResult.get(0);
				edge = (TSEEdge)graph.addEdge(ifNode, elseNode);
				GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN);			
				GraphUtils.setOrthogonalPath(edge);

				L.debug( "draw edge to from last else to end point"); //$NON-NLS-1$
				lastNode = eResult.get(eResult.size()-1);

				//analyze if EXIT is present inside the childs and will set the attribure
				exitNodes=GraphUtils.findAllByText(eResult,EXIT_PERFORM);
				isFlowControlStatement=true;

				//special case on exit evaluate , add exit evaluate for exit and continue
				// the execution of next shapes
				if(EVALUATE.equalsIgnoreCase(elseNode.getText()) && !exitNodes.isEmpty())
				{
					exitNodes.stream().forEach(node->
					{
						node.setAttribute(EXIT_PERFORM_ID, EXIT_PERFORM);
						nodes.add(node);	
					});

					isFlowControlStatement =false;
					processFlowControlStatement(lastNode, element, x, edge, graph,
							endNode, nodes, new Pair<>(ELSE_STATEMENT,containsEndStatement));

				}
				// An ELSE ending in EXIT PERFORM is returned as is, and the IF's own end point is
				// not added.
				if(EXIT_PERFORM.equalsIgnoreCase(lastNode.getText()))
				{ 
					lastNode.setAttribute(EXIT_PERFORM_ID, EXIT_PERFORM);
					nodes.add(lastNode);
					return nodes;
				}	

				if(isFlowControlStatement)
				{
					processFlowControlStatement(lastNode, element, x, edge, graph,
							endNode, nodes,new Pair<>(ELSE_STATEMENT,containsEndStatement));
					return nodes;
				}			
				noElse=false;
			}

			// When either branch is missing or empty, the false path goes straight from the IF to
			// the join point.
			if(noThen || noElse)
			{
				endNode.setVisible(true);
				edge = (TSEEdge)graph.addEdge(ifNode, endNode);
				GraphUtils.setOrthogonalPath(edge);
			}

			nodes.add(endNode);	
			monitor.setWorkRemaining(0);
			return nodes;
		}

		private boolean mustBeAlign(ArrayList<TSENode> nodes)
		{
			if(nodes==null || nodes.isEmpty())
				return false;
			String lastNode = nodes.get(nodes.size()-1).getText().trim();
			if(EXIT_PERFORM.equalsIgnoreCase(lastNode) || lastNode.startsWith(GO_TO))
				return true;

			return false;
		}

		private TSENode buildEndNode(double miny, double x)
		{
			TSENode node =flowchartGraphModel.createPointNode();

			node.setCenterX(x);
			node.setCenterY(miny);
			node.setAttribute(LAYOUT_CENTER_X,x);
			node.setAttribute(LAYOUT_CENTER_Y,miny);
			node.setVisible(false);

			return node;
		}

		
		/**
		 * 
		 * @param lastNode
		 * @param element
		 * @param x
		 * @param edge
		 * @param graph
		 * @param endNode
		 * @param nodes
		 * @param statementInfo
		 */
		private void processFlowControlStatement(TSENode lastNode, FlowElement element, double x, TSEEdge edge,
				TSEGraph graph, TSENode endNode, ArrayList<TSENode> nodes, Pair<String, Boolean> statementInfo)
		{
			// The last branch node is returned so outer code can align to a GO TO.
			if(!nodes.contains(lastNode))
			{
				nodes.add(lastNode);//align next shapes at goto alignment
			}
			if("FlowControlStatement".equals(lastNode.getAttributeValue("RESOURCE_TYPE_INTEGER")) //$NON-NLS-1$ //$NON-NLS-2$
					&& lastNode.hasAttribute("flow_control_statement, paragraph_ref id")) //$NON-NLS-1$
			{
				// Forward GO TO handling. If the target label is already drawn, the edge is added
				// now. Otherwise the GO TO node is parked in goToLabel until XStatementHandler
				// draws that label. A label that is never drawn leaves the GO TO without an edge.
				String labelID = (String)lastNode.getAttributeValue("flow_control_statement, paragraph_ref id"); //$NON-NLS-1$
				if(labelIDS.containsKey(labelID))
				{

					TSENode paragraph = labelIDS.get(labelID);
					computeGOTOedges(element, x, lastNode, paragraph);
				}
				else
				{
					//need to keep goto with labels to delayed in the future
					Set<TSENode> nodesToGoTO = goToLabel.get(labelID);
					if(nodesToGoTO==null)
					{
						nodesToGoTO= new HashSet<>();
						goToLabel.put(labelID, nodesToGoTO);
					}

					nodesToGoTO.add(lastNode);
				}

			}
	
			endNode.setVisible(true);				
			nodes.add(endNode); 
			// Only the ELSE branch moves the end node under its last node, and not when the THEN
			// ends in GO TO/EXIT. The THEN branch passes an empty label and so never aligns.
			boolean mustBeAligned = ELSE_STATEMENT.equalsIgnoreCase(statementInfo.getFirst())
					&&  !statementInfo.getSecond();
				
			if(mustBeAligned)
			{
				endNode.setCenterX(lastNode.getCenterX());
				endNode.setAttribute(LAYOUT_CENTER_X,lastNode.getCenterX());
				graph.addEdge(lastNode, endNode);
			}
			else
			{

				edge = (TSEEdge)graph.addEdge(lastNode, endNode);
				
				GraphUtils.setType(edge, GraphUtils.IF_THEN_END);	
				GraphUtils.setOrthogonalPath(edge);
			}
		}
	}

	/**
	 * {@code}
	 * <pre>
go to para1
	 * </pre>
	 * @param element
	 * @param x
	 * @param lastNode
	 * @param paragraph
	 */
	private void computeGOTOedges(FlowElement element, double x, TSENode lastNode, TSENode paragraph) {
		TSEGraph graph = flowchartGraphModel.getGraph();
		TSEEdge edge = (TSEEdge) graph.addEdge(lastNode, paragraph);
		GraphUtils.setType(edge, GraphUtils.GO_TO);

		// Example with x=0, width 3 and HGAP 180: HGAP/2 is integer division, giving 90, so maxx
		// is 540-90=450. The route offset is 225 plus 2 for each GO TO edge drawn earlier, so
		// successive GO TO edges do not overlap.
		double maxx = x + element.getWidth()*HGAP-HGAP/2;
		double space=maxx/2+goto_count*2;
		GraphUtils.setOrthogonalPath(edge, space);
		goto_count++;
	}

	/**
	 * while statement
	 * 
	 *
	 */
	class XWhileHandler implements XDrawHandler 
	{
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();			
			if(monitor.isCanceled())
				return nodes;

			TSEGraph graph = flowchartGraphModel.getGraph();

			List<FlowElement> stmts = element.getStatements();

			L.debug( "draw start while"); //$NON-NLS-1$

			TSENode startNode =flowchartGraphModel.createPointNode();				
			nodes.add(startNode);

			y -= VGAP;
			startNode.setCenterX(x);
			startNode.setCenterY(y);
			startNode.setAttribute(LAYOUT_CENTER_X,x);
			startNode.setAttribute(LAYOUT_CENTER_Y,y);

			TSENode whileNode = flowchartGraphModel.createNode(element);
			nodes.add(whileNode);

			y -= VGAP;
			whileNode.setCenterX(x);
			whileNode.setCenterY(y);
			whileNode.setAttribute(LAYOUT_CENTER_X,x);
			whileNode.setAttribute(LAYOUT_CENTER_Y,y);


			// Children go childTop columns right of the loop node. maxx is where the back edge is
			// routed. For example, with x 0, width 2 and HGAP 180, it is 360-90=270.
			double elemx = x + element.getChildTop() * HGAP;
			double maxx = x + element.getWidth()*HGAP-HGAP/2;

			//nodurile terminale 
			TSENode outNode =null;			
			TSENode endNode =flowchartGraphModel.createPointNode();
			ArrayList<TSENode> tResult=new ArrayList<>();
			if(stmts != null && stmts.size()>0)
			{
				monitor.setWorkRemaining(stmts.size());

				TSENode oldnode = null;

				for(FlowElement elem : stmts)
				{
					if(monitor.isCanceled())
						break;

					ArrayList<TSENode> res = FlowChartLayout.this.draw(elem, elemx, y,monitor.newChild(1));
					tResult.addAll(res);
					

					// An empty result, as from an unhandled element type, is skipped.
					if(res.isEmpty())
						continue;
					TSENode first = res.get(0);

					if(oldnode!=null)
					{	
						graph.addEdge(oldnode, first);
					}

					TSENode lastNode =res.get(res.size()-1);
					y =lastNode.getBottom();
					oldnode=lastNode;

				}
			}

			// The back-edge turn point is placed half a VGAP below the body, and the loop exit one
			// more VGAP below that.
			y -= VGAP/2;
			outNode = buildOutNode(y);
			y -= VGAP;

			endNode.setCenterX(x);
			endNode.setCenterY(y);
			endNode.setAttribute(LAYOUT_CENTER_X,x);
			endNode.setAttribute(LAYOUT_CENTER_Y,y);
			
			// Must run before the last child is picked below. drawPerformExitNodes removes
			// exit-perform nodes from tResult, so the loop-back edge starts from the last node
			// that is not an exit.
			int countExitNodes=countExitNodes(tResult,graph, endNode);

			//while part, childrens
			TSEEdge edge = null;
			if(!tResult.isEmpty())
			{
				L.debug( "draw edge to first while node"); //$NON-NLS-1$
				TSENode firstNode =tResult.get(0);

				edge = (TSEEdge)graph.addEdge(whileNode, firstNode);
				GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN);     
				GraphUtils.setOrthogonalPath(edge);

				//special case, while that containing if with EXIT_PERFORM on both sides
				TSENode lastNode =tResult.get(tResult.size()-1);

				//check if last one lead to if and contains 2 exits
				//if contains is if with 2 exit
				// if contains underneath we need to check them first
				boolean isGoTo=false;
				
				List<TSENode> emptyNodes=GraphUtils.getEmptyNodes(tResult);
				// When the body ends in GO TO, the back edge starts from the last node that
				// GraphUtils.getEmptyNodes returns. If there is none, the GO TO leaves the loop
				// and no back edge is drawn.
				if(lastNode.getText().startsWith(GO_TO))
				{
					if(emptyNodes.isEmpty())
					{
						isGoTo=true;
					}
					else	
					{
						lastNode=emptyNodes.get(emptyNodes.size()-1);
					}
				}

				// An IF whose two branches both end in EXIT PERFORM already leaves the loop on
				// both paths, so no back edge to the start point is drawn.
				boolean exitsOnBothBranches = IF_STATEMENT.equalsIgnoreCase(lastNode.getText())
						&& countExitNodes == 2;

				if(!exitsOnBothBranches && !isGoTo )
				{
					drawEdgestoBeginPoint(lastNode, outNode, edge, graph, startNode, maxx);
				}
			}


			graph.addEdge(startNode, whileNode);
			graph.addEdge(whileNode, endNode);

			nodes.add(endNode);	

			return nodes;			
		}

		private TSENode buildOutNode(double y)
		{
			TSENode node = flowchartGraphModel.createPointNode();
			node.setCenterY(y);
			node.setAttribute(LAYOUT_CENTER_Y,y);
			node.setVisible(false);
			return node;
		}
		
		/**
		 * Counts the nodes marked as exit perform and links them to the end node.
		 * 
		 * @param whileNodes
		 * @param graph
		 * @param endNode 
		 * @return the number of exit perform nodes
		 */
		private int countExitNodes(ArrayList<TSENode> whileNodes,TSEGraph graph, TSENode endNode)
		{
			List<TSENode> exitPerformedAsList = new ArrayList<>();
			String valueAsString=null;
			for(int i=0;i<whileNodes.size();i++)
	    	{	    		 		
	    		valueAsString=(String)whileNodes.get(i).getAttributeValue(EXIT_PERFORM_ID);	    
	    		if(EXIT_PERFORM.equalsIgnoreCase(valueAsString))
	    		{
	    			 exitPerformedAsList.add(whileNodes.get(i));
	    		}
	    	}
			
			if(!exitPerformedAsList.isEmpty())
			{
				drawPerformExitNodes(exitPerformedAsList, whileNodes, graph, endNode);
			}
			
			return exitPerformedAsList.size();
		}
		
		/**
		 * draw edges in case of when exit perform are recorder
		 * 
		 * @param nodes
		 * @param allNodes
		 * @param tseGraph
		 * @param endNode
		 */
		private void drawPerformExitNodes(List<TSENode> nodes, ArrayList<TSENode> allNodes, TSEGraph tseGraph, TSENode endNode)
		{
			double yCoordinate=endNode.getCenterY();
			
			yCoordinate=MIN_Y_COORDINATE<yCoordinate?MIN_Y_COORDINATE:yCoordinate;
			// The end node drops 100 below the lower of its own Y and the lowest switch end seen
			// so far. For example, with the end at -800 and MIN_Y_COORDINATE at 0, it moves to
			// -900.
			endNode.setCenterY(yCoordinate-Y_COORDINATE_OFFSET);
			endNode.setAttribute(LAYOUT_CENTER_Y,yCoordinate-Y_COORDINATE_OFFSET);
			
			for (TSENode exitNode : nodes) 
			{
				TSEEdge edge =(TSEEdge)tseGraph.addEdge(exitNode,  endNode);
				GraphUtils.setType(edge, GraphUtils.IF_THEN_END);    
				GraphUtils.setOrthogonalPath(edge);
				// Exit nodes are removed from the caller's list, which shifts which node counts as
				// the body's last.
				allNodes.remove(exitNode);
			}
		}

		private void drawEdgestoBeginPoint(TSENode lastNode , TSENode outNode, TSEEdge edge,TSEGraph graph, TSENode startNode, double maxx)
		{
			L.debug( "draw edge to from last while to begin point"); //$NON-NLS-1$
			outNode.setVisible(true);

			// The back-edge turn point is centered under the body's last node before linking.
			outNode.setCenterX(lastNode.getCenterX());
			outNode.setAttribute(LAYOUT_CENTER_X,lastNode.getCenterX());
			edge =(TSEEdge)graph.addEdge(lastNode, outNode);
			GraphUtils.setOrthogonalPath(edge);

			//jump edge back to start point
			edge = (TSEEdge)graph.addEdge(outNode, startNode);
			GraphUtils.setType(edge, GraphUtils.WHILE);		
			GraphUtils.setOrthogonalPath(edge,maxx);			
		}
	}

	class XSwitchHandler implements XDrawHandler 
	{
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {

			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();			
			if(monitor.isCanceled())
				return nodes;

			TSEGraph graph = flowchartGraphModel.getGraph();

			TSENode switchNode = flowchartGraphModel.createNode(element);
			nodes.add(switchNode);

			y -= VGAP;
			switchNode.setCenterX(x);
			switchNode.setCenterY(y);
			switchNode.setAttribute(LAYOUT_CENTER_X,x);
			switchNode.setAttribute(LAYOUT_CENTER_Y,y);

			double maxy = y;                     //to know max_y for no of cases
			double initialX = x;
			TSENode endSwitch = flowchartGraphModel.createPointNode();
			endSwitch.setCenterX(x);
			endSwitch.setAttribute(LAYOUT_CENTER_X,x);

			List<TSENode> endNodes = new ArrayList<TSENode>() ;
			List<FlowElement> stmts = element.getStatements();

			if(stmts != null && stmts.size()>0)
			{
				//nodurile terminale si pentru start in noul
				TSENode lastMatchNode = null;
				TSENode lastNoMatchNode =null;

				TSEEdge edge=null;

				monitor.setWorkRemaining(stmts.size());
				L.debug( "cases"); //$NON-NLS-1$

				for(int i=0; i < stmts.size(); i++)
				{
					FlowElement elem = stmts.get(i);

					if(monitor.isCanceled())
						break;

					ArrayList<TSENode> res = FlowChartLayout.this.draw(elem, x , y-i*VGAP,monitor.newChild(1));

					if(i+1 < stmts.size())
					{	 
						//get the 1,2..nth element and move back its width and gap as cases are placed 
						//horizontally at right
						FlowElement next=stmts.get(i+1);

						String txt = next.getSourceInfo().getText();	
						String text = txt != null?txt.toLowerCase():EMPTY_STRING;

						// Each following case is moved left by its width minus its topPos, in HGAP
						// units, so cases line up side by side.
						x  -= (next.getWidth() - next.getTopPos()) * HGAP;

						//WHEN OTHER
						if(text.startsWith("otherwise") ||text.startsWith("other")) //$NON-NLS-1$ //$NON-NLS-2$
						{
							x += 2*HGAP;
						}
					} 
					else
						x -= HGAP;

					//start draw case
					//draw edge from when node to other case nodes

					boolean containsValidExit =containsExitPerform(nodes,res);
					if(containsValidExit )
					{
						//connector to proceed the flow alignment 
						endSwitch.setCenterX(initialX-20);
						endSwitch.setAttribute(LAYOUT_CENTER_X,initialX-20);
					}

					//match node is child of case node
					//no match node will the link between all cases
					TSENode caseNode = res.get(0);
					// Relies on XCaseHandler always ending its list with the match end node then
					// the no-match end node, which are the same node for a WHEN OTHER. The
					// second-to-last entry is what joins the end of the switch, and the last entry
					// leads on to the next case.
					lastMatchNode = res.get(res.size()-2); //node that need to link to end switch node class
					TSENode noMatchNode = res.get(res.size()-1); //node that link the next case
					//egde between switch node and nex case node or link next no match node  with case node
					
					if(lastNoMatchNode==null)
					{
						edge = (TSEEdge)graph.addEdge(switchNode, caseNode);
					}
					else
					{
						edge = (TSEEdge)graph.addEdge(lastNoMatchNode, caseNode);
						GraphUtils.setType(edge, GraphUtils.IF_THEN_BEGIN);     
						GraphUtils.setOrthogonalPath(edge);	
					}

					lastNoMatchNode=noMatchNode;
					
					if(maxy>lastMatchNode.getBottom())
					{
						maxy = lastMatchNode.getBottom();
					}

					endNodes.add(lastMatchNode);

				}

				endNodes.add(lastNoMatchNode); //add last no match node for don't end alone						
			}


			y=maxy - VGAP; 

			endSwitch.setCenterY(y);
			endSwitch.setAttribute(LAYOUT_CENTER_Y,y);
			nodes.add(endSwitch);
			
			// Records the lowest switch end reached so far, so a later loop's exit target is
			// placed below it.
			MIN_Y_COORDINATE=endSwitch.getCenterY()<MIN_Y_COORDINATE?endSwitch.getCenterY():MIN_Y_COORDINATE;		

			
			linkNodesToEndSwitch(graph, endNodes, endSwitch);
			
			return nodes;
		}
		/**
		 * Will link all of the nodes that are visible to the end switch node
		 * 
		 * @param endNodes , those are nodes that reach end switch
		 * @param endSwitch, the last switch node
		 * @param graph
		 */
		private void linkNodesToEndSwitch(TSEGraph graph, List<TSENode> endNodes, TSENode endSwitch) 
		{
			TSEEdge edge;
			List<TSENode> nodesToEndSwitch= GraphUtils.getVisibleNodes(endNodes);

			// A single visible ending is linked straight down with the end node placed under it.
			// Several visible endings are joined at the smallest X among them. With none visible,
			// the end node is removed from the graph.
			if(nodesToEndSwitch.size()==1)
			{	
				TSENode  nodeToLink= nodesToEndSwitch.get(0);
				double x_position = nodeToLink.getCenterX();
				endSwitch.setCenterX(x_position);		
				endSwitch.setAttribute(LAYOUT_CENTER_X,x_position);
				graph.addEdge(nodeToLink, endSwitch);
				return;
			}
			
			if(!nodesToEndSwitch.isEmpty())
			{
				//set on X coordinate on leftMin Horizontal position
				double min_x_position=GraphUtils.getMinimHorizontalValue(nodesToEndSwitch);
				endSwitch.setCenterX(min_x_position);
				endSwitch.setAttribute(LAYOUT_CENTER_X,min_x_position);
			}
			else
			{
				graph.remove(endSwitch);
			}

			for (TSENode node : nodesToEndSwitch) 
			{
				edge = (TSEEdge)graph.addEdge(node, endSwitch);
				GraphUtils.setType(edge, GraphUtils.IF_THEN_END);
				GraphUtils.setOrthogonalPath(edge);	
			}
		}

		private boolean containsExitPerform(ArrayList<TSENode> nodes, ArrayList<TSENode> result)
		{
			// The exit node found is appended to the switch's result list.
			Optional<TSENode> tempNode =GraphUtils.findByText(result,EXIT_PERFORM);

			if(tempNode.isPresent())
			{
				nodes.add(tempNode.get());
				return true;
			}

			return false;
		}			
	}


	/**
	 * case (WHEN / WHEN OTHER)
	 *
	 */
	class XCaseHandler implements XDrawHandler 
	{
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();			
			if(monitor.isCanceled())
				return nodes;

			double elemx = 0;

			boolean isDefault = false ;
			List<FlowElement> caseElems = element.getStatements();
			String txt = element.getSourceInfo().getText();
			String text = txt != null?txt.toLowerCase():EMPTY_STRING;
			
			// A WHEN OTHER draws its body in the case's own column and has no separate no-match
			// node.
			if(text.startsWith("otherwise") ||text.startsWith("other")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				elemx = x;
				isDefault = true;
			}
			else
				elemx = x + (element.getChildTop() -1) * HGAP;


			TSEGraph graph = flowchartGraphModel.getGraph();

			TSENode caseNode = flowchartGraphModel.createNode(element);
			nodes.add(caseNode);

			y -= VGAP;
			caseNode.setCenterX(x);
			caseNode.setCenterY(y);
			caseNode.setAttribute(LAYOUT_CENTER_X,x);
			caseNode.setAttribute(LAYOUT_CENTER_Y,y);

			double detaily = y;
			TSENode oldnode = null;
			TSENode frst=null;

			boolean hasExitPerformed=false;
			
			ArrayList<TSENode> eResult = new ArrayList<TSENode>();
			
			if(caseElems != null && !caseElems.isEmpty())
			{
				monitor.setWorkRemaining(caseElems.size());

				for(FlowElement caseElem : caseElems)
				{
					if(monitor.isCanceled())
						break;

					ArrayList<TSENode> res = FlowChartLayout.this.draw(caseElem, elemx, y,monitor.newChild(1));
					
					eResult.addAll(res);
					
					// An empty result, as from an unhandled element type, is skipped.
					if(res.isEmpty())
						continue;
					frst = res.get(0);
					if(oldnode != null)
					{
						L.debug( "draw edge: "+oldnode.getName()+" to "+"first"); //$NON-NLS-1$ //$NON-NLS-2$
						graph.addEdge(oldnode, frst);
					}
					oldnode=res.get(res.size()-1);
					y = oldnode.getBottom();
					
					//if case perform exit must finish the draw for childs 
					//align next root element at center of node case.
					if(EXIT_PERFORM.equalsIgnoreCase(frst.getText()))
					{ 
						L.debug( "perform until exit condition is reached."); //$NON-NLS-1$
						if(!nodes.contains(frst))
						{
							nodes.add(frst); //align next shapes at exit perform alignment
						}
						hasExitPerformed=true;
						break;
					}
					else if(frst.getText().startsWith(GO_TO))
					{
						nodes.add(frst);
						break;
					}

				}				
			}
	
							
			// Without an exit, the match end is moved under the body's last node. After an exit,
			// it stays in the result but is hidden.
			TSENode matchEndNode = flowchartGraphModel.createPointNode(); 
			y -= VGAP;
			matchEndNode.setCenterY(y);
			matchEndNode.setAttribute(LAYOUT_CENTER_Y,y);
			TSENode noMatchEndNode = matchEndNode;

			if(!isDefault)
			{
				noMatchEndNode = flowchartGraphModel.createPointNode();
				graph.addEdge(caseNode, noMatchEndNode);
				// The no-match point sits one HGAP left, level with the case node, and the next
				// case links from it.
				noMatchEndNode.setCenterX(x - HGAP);
				noMatchEndNode.setCenterY(detaily);
				noMatchEndNode.setAttribute(LAYOUT_CENTER_X,x - HGAP);
				noMatchEndNode.setAttribute(LAYOUT_CENTER_Y,detaily);
			}

			if(!eResult.isEmpty())
			{
				L.debug( "draw edge to case node"); //$NON-NLS-1$
				TSENode firstNode =eResult.get(0);
				TSEEdge edge =(TSEEdge)graph.addEdge(caseNode, firstNode);

				if(!isDefault)
				{
					GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN);
					GraphUtils.setOrthogonalPath(edge);					
				}

				//draw match node to the end if no exit perform was met
				if(!hasExitPerformed)
				{
					drawLastNodeToEnd(eResult, graph, edge, matchEndNode);
				}
				else
				{
					//make the match end node invisible,
					//it is still returned as the last node of the case
					matchEndNode.setVisible(false);
				}
			}
			else
			{	
				TSEEdge edge =(TSEEdge)graph.addEdge(caseNode, matchEndNode);
				GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN); 
				GraphUtils.setOrthogonalPath(edge);
			}

			nodes.add(matchEndNode);
			// Callers depend on this tail order: the match end node second-to-last, then the
			// no-match end node last. XSwitchHandler reads them by position.
			nodes.add(noMatchEndNode);


			return nodes;

		}
		
		/**
		 * Will render the last node to match end node needed for 
		 * case alignment with when
		 * 
		 * @param nodes
		 * @param graph
		 * @param edge
		 * @param matchEndNode
		 */
		private void drawLastNodeToEnd(ArrayList<TSENode> nodes,TSEGraph graph, TSEEdge edge, TSENode matchEndNode) {

			L.debug( "draw edge to from last node to end point"); //$NON-NLS-1$
			TSENode lastNode =nodes.get(nodes.size()-1);  //draw edge
			
			// After a GO TO, control does not reach the case's end, so the end point is hidden
			// instead of linked.
			if(!lastNode.getText().startsWith(GO_TO))
			{
				edge =(TSEEdge)graph.addEdge(lastNode, matchEndNode);
				matchEndNode.setCenterX(lastNode.getCenterX());
				matchEndNode.setAttribute(LAYOUT_CENTER_X,lastNode.getCenterX());
			}
			else
			{
				//hide the match end node after a GO TO
				matchEndNode.setVisible(false);
			}
		}
	}


	/**
	 * repeat
	 * 
	 */
	class XRepeatHandler implements XDrawHandler {
		public ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor) {
			SubMonitor monitor = SubMonitor.convert(pmonitor);

			ArrayList<TSENode> nodes = new ArrayList<TSENode>();			
			if(monitor.isCanceled())
				return nodes;

			TSEGraph graph = flowchartGraphModel.getGraph();

			TSENode repeatNode = flowchartGraphModel.createNode(element);
			nodes.add(repeatNode);

			y -= VGAP;
			repeatNode.setCenterX(x);
			repeatNode.setCenterY(y);
			repeatNode.setAttribute(LAYOUT_CENTER_X,x);
			repeatNode.setAttribute(LAYOUT_CENTER_Y,y);

			// Same geometry as the while loop: the body sits childTop columns to the right, and
			// the back edge is routed at maxx.
			double elemx = x + element.getChildTop() * HGAP;
			double maxx = x + element.getWidth()*HGAP-HGAP/2;

			ArrayList<TSENode> tResult =  new ArrayList<TSENode>();

			List<FlowElement> stmts = element.getStatements();

			TSENode oldnode = null;

			if(stmts != null && stmts.size()>0)
			{
				for(FlowElement elem : stmts)
				{
					ArrayList<TSENode> res = FlowChartLayout.this.draw(elem, elemx, y,monitor.newChild(1));
					tResult.addAll(res);


					// An empty result, as from an unhandled element type, is skipped.
					if(res.isEmpty())
						continue;
					TSENode first = res.get(0);

					if(oldnode!=null)
					{	
						graph.addEdge(oldnode, first);
					}
					oldnode =res.get(res.size()-1);
					y = oldnode.getBottom();												
				}

			}


			TSENode outNode = flowchartGraphModel.createPointNode();

			y -= VGAP/2;
			outNode.setCenterY(y);
			outNode.setAttribute(LAYOUT_CENTER_Y,y);

			TSENode endNode = flowchartGraphModel.createPointNode();
			y -= VGAP;
			endNode.setCenterX(x);
			endNode.setCenterY(y);
			endNode.setAttribute(LAYOUT_CENTER_X,x);
			endNode.setAttribute(LAYOUT_CENTER_Y,y);

			//repeat part, childrens
			TSEEdge edge = null;
			if(!tResult.isEmpty())
			{
				L.debug( "draw edge to repeat node"); //$NON-NLS-1$
				TSENode firstNode =tResult.get(0);

				edge = (TSEEdge)graph.addEdge(repeatNode, firstNode);
				GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN);     
				GraphUtils.setOrthogonalPath(edge);

				// Loop back: last body node, then turn point, then the repeat node, routed at
				// maxx.
				TSENode lastNode =tResult.size()==1? firstNode:tResult.get(tResult.size()-1);

				outNode.setCenterX(lastNode.getCenterX());
				outNode.setAttribute(LAYOUT_CENTER_X,lastNode.getCenterX());
				//draw edge 
				edge =(TSEEdge)graph.addEdge(lastNode, outNode);
				GraphUtils.setOrthogonalPath(edge);

				//jump edge back to repeat node
				edge = (TSEEdge)graph.addEdge(outNode, repeatNode);
				GraphUtils.setType(edge, GraphUtils.WHILE);		
				GraphUtils.setOrthogonalPath(edge,maxx);
			}

			graph.addEdge(repeatNode, endNode);

			nodes.add(endNode);	

			return nodes;
		}
	}
}
