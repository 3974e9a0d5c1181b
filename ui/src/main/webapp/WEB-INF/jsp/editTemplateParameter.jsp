<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Параметр шаблона</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/editTemplate.html?guid=${parameter.serviceGuid}">Шаблон</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новый параметр шаблона' : 'Параметр шаблона'}</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="parameter" method="post" action="${ctx}/${create ? 'createTemplateParameter' : 'editTemplateParameter'}.html">
    <form:hidden path="guid"/>
    <form:hidden path="serviceGuid"/>
    <form:hidden path="edited"/>
    <p><label>Имя: <form:input path="name"/></label> <form:errors path="name" cssClass="error"/></p>
    <p><label>Метка: <form:input path="label" size="60"/></label> <form:errors path="label" cssClass="error"/></p>
    <p><label>Значение по умолчанию: <form:input path="defaultValue" size="60"/></label></p>
    <p><label>Регулярное выражение: <form:input path="regexp" size="60"/></label></p>
    <p>
        <label><form:checkbox path="required"/> Обязательный</label>
        <label><form:checkbox path="id"/> Идентификатор</label>
        <label><form:checkbox path="forSearch"/> Для поиска</label>
        <label><form:checkbox path="forPayment"/> Для оплаты</label>
        <label><form:checkbox path="readonly"/> Только чтение</label>
        <label><form:checkbox path="visible"/> Видимый</label>
    </p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
<c:if test="${not empty values}">
<h2>Значения</h2>
<table border="1">
    <tr><th>Метка</th><th>Значение</th></tr>
    <c:forEach items="${values}" var="v">
        <tr><td><c:out value="${v.label}"/></td><td><c:out value="${v.elmValue}"/></td></tr>
    </c:forEach>
</table>
</c:if>
</body>
</html>
